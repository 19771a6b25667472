/*
 * Abstract base for plugins that supplies defaults: every ad getter returns null and
 * onActivityDestroy does nothing. A subclass must still implement init, getAdPlatform, isSupport
 * and destroy. It overrides only the getters for the ad types it serves. Callers that receive null
 * from a getter should treat that ad type as unavailable for this plugin.
 */
package com.zeus.ads.api.plugin;

import android.app.Activity;

import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.splash.ISplashAd;

public abstract class IAdPluginAdapter implements IAdPlugin {

    @Override
    public IInterstitialAd getInterstitialAd(Activity activity, String posId) {
        return null;
    }

    @Override
    public IBannerAd getBannerAd(Activity activity, String posId) {
        return null;
    }

    @Override
    public INativeAd getNativeAd(Activity activity, String posId) {
        return null;
    }

    @Override
    public IBannerAd getNativeBannerAd(Activity activity, String posId) {
        return null;
    }

    @Override
    public IInterstitialAd getNativeInterstitialAd(Activity activity, String posId) {
        return null;
    }

    @Override
    public IFullScreenVideoAd getFullScreenVideoAd(Activity activity, String posId) {
        return null;
    }

    @Override
    public IRewardVideoAd getRewardVideoAd(Activity activity, String posId) {
        return null;
    }

    /**
     * The splash getter also defaults to null, so a plugin offering splash ads must override it.
     */
    @Override
    public ISplashAd getSplashAd(Activity splashActivity, String posId, String splashTitle, String splashDesc, String splashAdType) {
        return null;
    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }
}
