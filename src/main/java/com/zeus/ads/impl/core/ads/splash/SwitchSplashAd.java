/*
 * Shows one splash ad at a time through the first configured plugin that supports AdType.SPLASH.
 * show records the call, runs its guard checks, destroys any previous ad, reads the platform's
 * splash id, title, description and type from AdSdkManager, and starts the new ad. A failed check
 * answers with one onAdError and returns. Every plugin event passes through one shared Callback,
 * which reports it and then forwards it to the listener given to setAdListener.
 */
package com.zeus.ads.impl.core.ads.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zeus.ads.api.ZeusAdsCode;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.impl.core.AdsRuntime;
import com.zeus.ads.impl.internal.ads.AdCallback;
import com.zeus.ads.impl.internal.ads.AdSdkManager;

/**
 * 描述：开屏广告（切入开屏用单例；启动开屏的 ZeusSplashAdImpl 继承它）。屏蔽开屏时直接回调错误。
 */
public class SwitchSplashAd {
    private static volatile SwitchSplashAd instance;

    private ISplashAdListener listener;
    private ISplashAd splashAd;
    /**
     * A single callback is reused for every ad, so its scene and pending-request state carry
     * across shows until callShow resets them.
     */
    private final Callback callback = new Callback();

    protected SwitchSplashAd() {
    }

    public static SwitchSplashAd getInstance() {
        if (instance == null) {
            synchronized (SwitchSplashAd.class) {
                if (instance == null) {
                    instance = new SwitchSplashAd();
                }
            }
        }
        return instance;
    }

    public void setAdListener(ISplashAdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, ViewGroup container, int orientation, String scene) {
        // callShow comes first so the scene is recorded and any pending load request is cleared
        // before the checks; their errors then go straight to the game instead of being taken as a
        // load result.
        callback.callShow(scene);
        // The plugin is looked up here but tested only after the block, activity and container
        // checks, so a blocked splash reports the block even when there is no plugin.
        IAdPlugin plugin = AdSdkManager.getInstance().getPlugin(AdType.SPLASH);
        if (AdsRuntime.getInstance().isBlockSplashAd()) {
            callback.onAdError(ZeusAdsCode.CODE_SPLASH_ERROR, "splash ad is blocked");
            return;
        } else if (activity == null) {
            callback.onAdError(ZeusAdsCode.CODE_SPLASH_CONTEXT_NULL, "activity is null");
            return;
        } else if (container == null) {
            callback.onAdError(ZeusAdsCode.CODE_SPLASH_CONTAINER_NULL, "container is null");
            return;
        } else if (plugin == null) {
            callback.onAdError(ZeusAdsCode.CODE_SPLASH_ERROR, "no ad plugin for splash");
            return;
        }
        // The previous ad is destroyed only once all checks pass, so an early return keeps it
        // alive; a missing id below still leaves splashAd null.
        destroy();
        String posId = AdSdkManager.getInstance().getParam(plugin.getAdPlatform(), IAdPlugin.Param.KEY_SPLASH_ID);
        if (TextUtils.isEmpty(posId)) {
            callback.onAdError(ZeusAdsCode.CODE_SPLASH_ID_NULL, "splash ad id is null");
            return;
        }
        splashAd = plugin.getSplashAd(activity, posId,
                AdSdkManager.getInstance().getParam(plugin.getAdPlatform(), IAdPlugin.Param.KEY_SPLASH_TITLE),
                AdSdkManager.getInstance().getParam(plugin.getAdPlatform(), IAdPlugin.Param.KEY_SPlASH_DESC),
                AdSdkManager.getInstance().getParam(plugin.getAdPlatform(), IAdPlugin.Param.KEY_SPLASH_AD_TYPE));
        if (splashAd == null) {
            callback.onAdError(ZeusAdsCode.CODE_SPLASH_ERROR, "splash ad is null");
            return;
        }
        splashAd.setAdListener(callback);
        // This runs after setAdListener and before show, so the ad's first onAdLoaded or onAdError
        // answers this request: an onAdError(code, msg) is reported as a failed SDK request with
        // this scene and then passed on to the game.
        callback.requestThroughListener(plugin, posId, scene);
        splashAd.show(activity, container, orientation, scene);
    }

    public void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    private class Callback extends AdCallback implements ISplashAdListener {
        Callback() {
            super(AdType.SPLASH);
        }

        @Override
        protected IAdListener target() {
            return listener;
        }
    }
}
