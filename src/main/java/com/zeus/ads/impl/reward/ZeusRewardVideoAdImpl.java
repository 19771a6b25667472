/*
 * Reward video facade forwarding load, show, loadAndShow, listener and readiness calls to
 * RewardVideoAdManager.getInstance(); its destroy forwards nothing. The same manager is also asked
 * to cache an ad by DelayedAdLoader and ZeusAdsService.onAuthSuccess, so caching may already be
 * under way before load is called here.
 */
package com.zeus.ads.impl.reward;

import android.app.Activity;

import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.reward.IZeusRewardVideoAd;
import com.zeus.ads.impl.internal.ads.reward.RewardVideoAdManager;

/**
 * 描述：激励视频广告
 */
public class ZeusRewardVideoAdImpl implements IZeusRewardVideoAd {
    @Override
    public void load(Activity activity) {
        RewardVideoAdManager.getInstance().load(activity);
    }

    @Override
    public void show(Activity activity, String location) {
        RewardVideoAdManager.getInstance().show(activity, location);
    }

    @Override
    public void loadAndShow(Activity activity, String location) {
        RewardVideoAdManager.getInstance().loadAndShow(activity, location);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setAdListener(IRewardVideoAdListener adListener) {
        RewardVideoAdManager.getInstance().setAdListener(adListener);
    }

    @Override
    public boolean isReady() {
        return RewardVideoAdManager.getInstance().isReady();
    }
}
