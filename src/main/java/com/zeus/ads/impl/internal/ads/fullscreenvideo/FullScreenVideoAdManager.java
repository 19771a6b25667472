/*
 * Loads one full-screen video ad through the first plugin that supports the type and shows it once
 * it is ready. load caches an ad and show plays a cached one. loadAndShow plays at once when an ad
 * is ready, or loads and plays after the load succeeds. The shared Callback carries whether the
 * current play is rewarded: show clears the flag, loadAndShow sets it, and a finished rewarded
 * play reports a reward as well as the finish.
 */
package com.zeus.ads.impl.internal.ads.fullscreenvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.ads.api.ZeusAdsCode;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.impl.core.AdsRuntime;
import com.zeus.ads.impl.internal.ads.AdCallback;
import com.zeus.ads.impl.internal.ads.AdSdkManager;

/**
 * 描述：全屏视频广告管理。isReward 的全屏视频（rewardInterstitialVideo）播完即算奖励。
 */
public class FullScreenVideoAdManager {
    private static volatile FullScreenVideoAdManager instance;

    private IFullScreenVideoAdListener listener;
    private IFullScreenVideoAd ad;
    private Activity adActivity;
    private final Callback callback = new Callback();

    private FullScreenVideoAdManager() {
    }

    public static FullScreenVideoAdManager getInstance() {
        if (instance == null) {
            synchronized (FullScreenVideoAdManager.class) {
                if (instance == null) {
                    instance = new FullScreenVideoAdManager();
                }
            }
        }
        return instance;
    }

    public void setAdListener(IFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void load(Activity activity) {
        // A plain load has no scene and no follow-up; its result still reaches the game because
        // loadListener is built with notify true.
        load(activity, null, null);
    }

    public boolean isReady() {
        return ad != null && ad.isReady();
    }

    public void show(Activity activity, String scene) {
        // Resetting the flag means a show after a rewarded loadAndShow plays as a normal video.
        callback.setReward(false);
        showAd(activity, scene);
    }

    private void showAd(Activity activity, String scene) {
        callback.callShow(scene);
        // The block applies only to unrewarded plays; a rewarded one goes on to the remaining
        // checks.
        if (AdsRuntime.getInstance().isBlockAd() && !callback.isReward()) {
            callback.onAdError(ZeusAdsCode.CODE_FULL_SCREEN_VIDEO_ERROR, "ad is blocked");
        } else if (activity == null) {
            callback.onAdError(ZeusAdsCode.CODE_FULL_SCREEN_VIDEO_CONTEXT_NULL, "activity is null");
        } else if (!isReady()) {
            callback.onAdError(ZeusAdsCode.CODE_FULL_SCREEN_VIDEO_ERROR, "full screen video ad is not ready");
        } else {
            ad.setAdScene(scene);
            ad.show(activity, scene);
        }
    }

    public void loadAndShow(final Activity activity, final String scene, boolean isReward) {
        callback.setReward(isReward);
        if (isReady()) {
            showAd(activity, scene);
        } else {
            // next runs only after a successful load; it calls showAd, which repeats callShow and
            // every check before playing.
            load(activity, scene, new Runnable() {
                @Override
                public void run() {
                    showAd(activity, scene);
                }
            });
        }
    }

    public void destroy() {
        if (ad != null) {
            ad.destroy();
            ad = null;
            adActivity = null;
        }
    }

    public void onActivityDestroyed(Activity activity) {
        if (activity == adActivity) {
            destroy();
        }
    }

    private void load(Activity activity, String scene, Runnable next) {
        IAdPlugin plugin = AdSdkManager.getInstance().getPlugin(AdType.FULLSCREEN_VIDEO);
        // Both nulls are answered with one error, and the activity case takes precedence in both
        // code and message.
        if (activity == null || plugin == null) {
            callback.onAdError(activity == null ? ZeusAdsCode.CODE_FULL_SCREEN_VIDEO_CONTEXT_NULL : ZeusAdsCode.CODE_FULL_SCREEN_VIDEO_ERROR,
                    activity == null ? "activity is null" : "no ad plugin for full screen video");
            return;
        }
        // Any cached ad is destroyed before the id is read, so an empty id leaves nothing cached.
        destroy();
        String posId = AdSdkManager.getInstance().getParam(plugin.getAdPlatform(), IAdPlugin.Param.KEY_INTERSTITIAL_VIDEO_ID);
        if (TextUtils.isEmpty(posId)) {
            callback.onAdError(ZeusAdsCode.CODE_FULL_SCREEN_VIDEO_ID_NULL, "full screen video ad id is null");
            return;
        }
        ad = plugin.getFullScreenVideoAd(activity, posId);
        if (ad == null) {
            callback.onAdError(ZeusAdsCode.CODE_FULL_SCREEN_VIDEO_ERROR, "full screen video ad is null");
            return;
        }
        adActivity = activity;
        ad.setAdListener(callback);
        // request reports the load with this call's scene, which is null for a plain load; the
        // plugin's result then comes back through a listener built with notify true and the given
        // next.
        callback.request(plugin, posId, scene);
        ad.load(callback.loadListener(true, scene, next));
    }

    private class Callback extends AdCallback implements IFullScreenVideoAdListener {
        Callback() {
            super(AdType.FULLSCREEN_VIDEO);
        }

        boolean isReward() {
            return isReward;
        }

        void setReward(boolean reward) {
            isReward = reward;
        }

        @Override
        protected IAdListener target() {
            return listener;
        }

        @Override
        public void onVideoPlayStart() {
            // Play start is only forwarded, with no report.
            if (listener != null) {
                listener.onVideoPlayStart();
            }
        }

        @Override
        public void onVideoPlayFinish() {
            // The order is: finish report, then reward report and runtime notification for a
            // rewarded play, then the game's onVideoPlayFinish.
            videoFinished();
            if (isReward) {
                rewarded("rewardInterstitialVideo");
            }
            if (listener != null) {
                listener.onVideoPlayFinish();
            }
        }
    }
}
