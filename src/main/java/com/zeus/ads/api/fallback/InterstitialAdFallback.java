/*
 * create returns a new instance with its own listener; load sends CODE_INTERSTITIAL_ERROR to it,
 * and show and loadAndShow reuse load, so every path ends in that one error.
 */
package com.zeus.ads.api.fallback;

import android.app.Activity;

import com.zeus.ads.api.ZeusAdsCode;
import com.zeus.ads.api.interstitial.IZeusInterstitialAd;
import com.zeus.ads.api.plugin.IAdListener;

/**
 * Interstitial of a build without impl classes: never ready, every load or show answers an error.
 */
public class InterstitialAdFallback implements IZeusInterstitialAd {
    private IAdListener listener;

    public static IZeusInterstitialAd create() {
        return new InterstitialAdFallback();
    }

    @Override
    public void setAdListener(IAdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void load(Activity activity) {
        // With no listener set, the error goes nowhere and the call returns without effect.
        if (listener != null) {
            listener.onAdError(ZeusAdsCode.CODE_INTERSTITIAL_ERROR, "no interstitial ad in this build");
        }
    }

    @Override
    public void show(Activity activity, String adScene) {
        load(activity);
    }

    @Override
    public void loadAndShow(Activity activity, String adScene) {
        load(activity);
    }

    /**
     * Nothing is held, so destroy has nothing to do.
     */
    @Override
    public void destroy() {
    }
}
