/*
 * Loads and shows one interstitial through the first plugin that supports the type, falling back
 * to the plugin's native interstitial. load caches an ad, and show plays it once it is ready.
 * loadAndShow plays a ready ad at once, or loads first and shows when the load succeeds. All
 * plugin events go through one shared Callback to the plain IAdListener given to setAdListener.
 * The ad's activity is tracked so onActivityDestroyed releases it only for that activity.
 */
package com.zeus.ads.impl.internal.ads.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.ads.api.ZeusAdsCode;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.impl.core.AdsRuntime;
import com.zeus.ads.impl.internal.ads.AdCallback;
import com.zeus.ads.impl.internal.ads.AdSdkManager;

/**
 * 描述：插屏广告管理（插件的插屏，没有时用原生插屏）
 */
public class InterstitialAdManager {
    private static volatile InterstitialAdManager instance;

    private IAdListener listener;
    private IInterstitialAd ad;
    private Activity adActivity;
    private final Callback callback = new Callback();

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    public void setAdListener(IAdListener listener) {
        this.listener = listener;
    }

    public void load(Activity activity) {
        // This is a pre-cache with no scene and nothing to run afterwards; the game still hears
        // the load result.
        load(activity, null, null);
    }

    public boolean isReady() {
        return ad != null && ad.isReady();
    }

    public void show(Activity activity, String scene) {
        // callShow runs before the checks so the scene is set and a failed check goes straight to
        // the game.
        callback.callShow(scene);
        if (AdsRuntime.getInstance().isBlockAd()) {
            callback.onAdError(ZeusAdsCode.CODE_INTERSTITIAL_ERROR, "ad is blocked");
        } else if (activity == null) {
            callback.onAdError(ZeusAdsCode.CODE_INTERSTITIAL_CONTEXT_NULL, "activity is null");
        } else if (!isReady()) {
            callback.onAdError(ZeusAdsCode.CODE_INTERSTITIAL_ERROR, "interstitial ad is not ready");
        } else {
            ad.setAdScene(scene);
            ad.show(activity, scene, false);
        }
    }

    public void loadAndShow(final Activity activity, final String scene) {
        // A ready ad is shown without loading; otherwise show runs only after a successful load,
        // with its own checks.
        if (isReady()) {
            show(activity, scene);
        } else {
            load(activity, scene, new Runnable() {
                @Override
                public void run() {
                    show(activity, scene);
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
        IAdPlugin plugin = AdSdkManager.getInstance().getPlugin(AdType.INTERSTITIAL);
        if (activity == null || plugin == null) {
            // A null activity wins over a missing plugin when both apply.
            callback.onAdError(activity == null ? ZeusAdsCode.CODE_INTERSTITIAL_CONTEXT_NULL : ZeusAdsCode.CODE_INTERSTITIAL_ERROR,
                    activity == null ? "activity is null" : "no ad plugin for interstitial");
            return;
        }
        // The cached ad is destroyed before the id is read, so a missing id or a null ad leaves
        // nothing ready.
        destroy();
        String posId = AdSdkManager.getInstance().getParam(plugin.getAdPlatform(), IAdPlugin.Param.KEY_INTERSTITIAL_ID);
        if (TextUtils.isEmpty(posId)) {
            callback.onAdError(ZeusAdsCode.CODE_INTERSTITIAL_ID_NULL, "interstitial ad id is null");
            return;
        }
        ad = plugin.getInterstitialAd(activity, posId);
        if (ad == null) {
            ad = plugin.getNativeInterstitialAd(activity, posId);
        }
        if (ad == null) {
            callback.onAdError(ZeusAdsCode.CODE_INTERSTITIAL_ERROR, "interstitial ad is null");
            return;
        }
        adActivity = activity;
        ad.setAdListener(callback);
        // The load is reported before it starts; the listener built with notify true tells the
        // game the result and then runs next, if there is one.
        callback.request(plugin, posId, scene);
        ad.load(callback.loadListener(true, scene, next));
    }

    /**
     * The game's listener is a plain IAdListener, so the reward callbacks only report.
     */
    private class Callback extends AdCallback implements IInterstitialAdListener {
        Callback() {
            super(AdType.INTERSTITIAL);
        }

        @Override
        protected IAdListener target() {
            return listener;
        }

        @Override
        public void onAdReward() {
            // The reward is reported and passed to the runtime under the type name interstitial;
            // the game's listener gets no reward call.
            rewarded("interstitial");
        }

        @Override
        public void onAdRewardFailed() {
            rewardFailed();
        }
    }
}
