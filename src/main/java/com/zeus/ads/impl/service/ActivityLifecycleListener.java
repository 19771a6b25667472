/*
 * Application-wide activity callback that ZeusAdsService.init registers. Every callback logs the
 * event under ZeusAdsService.TAG with the activity's toString. Only onActivityDestroyed does more:
 * it passes the destroyed activity to the reward, full-screen, interstitial, banner and native
 * managers, then to AdSdkManager, so each can react to that activity going away.
 */
package com.zeus.ads.impl.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zeus.ads.impl.internal.ads.AdSdkManager;
import com.zeus.ads.impl.internal.ads.banner.BannerAdManager;
import com.zeus.ads.impl.internal.ads.fullscreenvideo.FullScreenVideoAdManager;
import com.zeus.ads.impl.internal.ads.interstitial.InterstitialAdManager;
import com.zeus.ads.impl.internal.ads.nativead.NativeAdManager;
import com.zeus.ads.impl.internal.ads.reward.RewardVideoAdManager;
import com.zeus.log.api.LogUtils;

/**
 * 描述：生命周期状态监听器
 */
class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    final ZeusAdsService service;

    ActivityLifecycleListener(ZeusAdsService service) {
        this.service = service;
    }

    /**
     * Because this listener is registered on the Application, these callbacks fire for every
     * activity in the app, not just the one given to ZeusAdsService.onCreate.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtils.i(ZeusAdsService.TAG, "[onActivityCreated] " + activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.i(ZeusAdsService.TAG, "[onActivityStarted] " + activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.i(ZeusAdsService.TAG, "[onActivityResumed] " + activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtils.i(ZeusAdsService.TAG, "[onActivityPaused] " + activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtils.i(ZeusAdsService.TAG, "[onActivityStopped] " + activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtils.i(ZeusAdsService.TAG, "[onActivitySaveInstanceState] " + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.i(ZeusAdsService.TAG, "[onActivityDestroyed] " + activity);
        //销毁广告
        RewardVideoAdManager.getInstance().onActivityDestroyed(activity);
        // Each manager gets the same activity instance, whether or not it ever showed an ad there.
        FullScreenVideoAdManager.getInstance().onActivityDestroyed(activity);
        InterstitialAdManager.getInstance().onActivityDestroyed(activity);
        BannerAdManager.getInstance().onActivityDestroyed(activity);
        NativeAdManager.getInstance().onActivityDestroyed(activity);
        // AdSdkManager is notified last, after all five per-format managers have handled the
        // destroyed activity.
        AdSdkManager.getInstance().onActivityDestroyed(activity);
    }
}
