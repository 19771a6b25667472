/*
 * Keeps a single reward video ad from the VIDEO ad plugin and drives its load, show and destroy
 * for the game. Each request destroys the held ad and asks the plugin for a new one, using the
 * position id configured for that plugin's platform. The inner Callback is both the ad's event
 * listener and the source of load listeners; it first passes each event to the AdCallback
 * bookkeeping and then to the game's listener. The game should call setAdListener before load, and
 * load or cacheAd before show; loadAndShow does both steps in one call.
 */
package com.zeus.ads.impl.internal.ads.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.ads.api.ZeusAdsCode;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.impl.internal.ads.AdCallback;
import com.zeus.ads.impl.internal.ads.AdSdkManager;

/**
 * 描述：激励视频广告管理。保留一条已加载（或预缓存）的广告。激励视频不受屏蔽开关影响。
 */
public class RewardVideoAdManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile RewardVideoAdManager instance;

    /**
     * Game listener. The forwarding methods in Callback skip it while it is null, and
     * Callback.target returns it as it is.
     */
    private IRewardVideoAdListener listener;
    /**
     * The one held ad. Each request replaces it, and it is destroyed and cleared when its activity
     * is destroyed.
     */
    private IRewardVideoAd ad;
    /**
     * The activity the ad was last requested or shown on; onActivityDestroyed frees the ad only
     * for this activity.
     */
    private Activity adActivity;
    /**
     * One shared instance. It serves as the ad's listener and builds the load listener for every
     * request.
     */
    private final Callback callback = new Callback();

    private RewardVideoAdManager() {
    }

    public static RewardVideoAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardVideoAdManager.class) {
                if (instance == null) {
                    instance = new RewardVideoAdManager();
                }
            }
        }
        return instance;
    }

    public void setAdListener(IRewardVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * A cached ad answers at once.
     */
    public void load(Activity activity) {
        // A ready ad reports onAdLoaded at once, without a new request to the plugin.
        if (isReady()) {
            callback.onAdLoaded();
        } else {
            request(activity, true, null, null);
        }
    }

    public boolean isReady() {
        return ad != null && ad.isReady();
    }

    /**
     * Same answer as isReady: a ready ad counts as cached.
     */
    public boolean isCached() {
        return isReady();
    }

    /**
     * silent: a background pre-cache whose load result is not told to the game.
     */
    public void cacheAd(Activity activity, boolean silent) {
        // A silent pre-cache sends notify=false. Like any request, it destroys the ad held now,
        // even a ready one.
        request(activity, !silent, null, null);
    }

    public void show(Activity activity, String scene) {
        // The show call is recorded before the checks, so attempts that fail with a null activity
        // or no ready ad are reported too.
        callback.callShow(scene);
        if (activity == null) {
            callback.onAdError(ZeusAdsCode.CODE_VIDEO_CONTEXT_NULL, "activity is null");
        } else if (!isReady()) {
            callback.onAdError(ZeusAdsCode.CODE_VIDEO_ERROR, "reward video ad is not ready");
        } else {
            // Remembers the showing activity so that destroying this activity also destroys the
            // ad.
            adActivity = activity;
            ad.setAdScene(scene);
            ad.show(activity, scene);
        }
    }

    public void loadAndShow(final Activity activity, final String scene) {
        if (isReady()) {
            show(activity, scene);
        } else {
            // The scene and follow-up are handed to loadListener. Whenever it runs the Runnable,
            // show repeats its checks, so an ad that is still not ready ends in CODE_VIDEO_ERROR.
            request(activity, true, scene, new Runnable() {
                @Override
                public void run() {
                    show(activity, scene);
                }
            });
        }
    }

    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so destroying any other activity leaves the ad in place.
        if (ad != null && activity == adActivity) {
            ad.destroy();
            ad = null;
            adActivity = null;
        }
    }

    private void request(Activity activity, boolean notify, String scene, Runnable next) {
        IAdPlugin plugin = AdSdkManager.getInstance().getPlugin(AdType.VIDEO);
        // Checked before the held ad is touched, so a missing activity or plugin leaves the
        // current ad as it is.
        if (activity == null || plugin == null) {
            // A null activity takes precedence: with both activity and plugin null, the error is
            // CODE_VIDEO_CONTEXT_NULL. Error paths pass a null follow-up, so a pending loadAndShow
            // never reaches show from here.
            callback.loadListener(notify, scene, null).onAdError(activity == null ? ZeusAdsCode.CODE_VIDEO_CONTEXT_NULL : ZeusAdsCode.CODE_VIDEO_ERROR,
                    activity == null ? "activity is null" : "no ad plugin for reward video");
            return;
        }
        if (ad != null) {
            // The previous ad is destroyed before a new one is made, even if a later step fails.
            ad.destroy();
        }
        // The position id is looked up by the plugin's own platform under KEY_VIDEO_ID.
        String posId = AdSdkManager.getInstance().getParam(plugin.getAdPlatform(), IAdPlugin.Param.KEY_VIDEO_ID);
        if (TextUtils.isEmpty(posId)) {
            callback.loadListener(notify, scene, null).onAdError(ZeusAdsCode.CODE_VIDEO_ERROR, "reward video ad id is null");
            return;
        }
        ad = plugin.getRewardVideoAd(activity, posId);
        // Set before the null check, so adActivity is updated even when the plugin returns no ad.
        adActivity = activity;
        if (ad == null) {
            callback.loadListener(notify, scene, null).onAdError(ZeusAdsCode.CODE_VIDEO_ERROR, "reward video ad is null");
            return;
        }
        // Play and reward events go to the shared callback. callback.request records the plugin,
        // position id and scene before loading starts.
        ad.setAdListener(callback);
        callback.request(plugin, posId, scene);
        ad.load(callback.loadListener(notify, scene, next));
    }

    private class Callback extends AdCallback implements IRewardVideoAdListener {
        Callback() {
            super(AdType.VIDEO);
        }

        @Override
        protected IAdListener target() {
            return listener;
        }

        @Override
        public void onVideoPlayStart() {
            if (listener != null) {
                listener.onVideoPlayStart();
            }
        }

        @Override
        public void onVideoPlayFinish() {
            // AdCallback bookkeeping (videoFinished, rewardFailed, rewarded) runs before the game
            // listener in each of these methods.
            videoFinished();
            if (listener != null) {
                listener.onVideoPlayFinish();
            }
        }

        @Override
        public void onAdRewardFailed() {
            rewardFailed();
            if (listener != null) {
                listener.onAdRewardFailed();
            }
        }

        @Override
        public void onAdReward() {
            rewarded("video");
            if (listener != null) {
                listener.onAdReward();
            }
        }
    }
}
