/*
 * Interstitial ad facade that forwards listener, load, readiness, show, loadAndShow and destroy
 * calls unchanged to InterstitialAdManager.getInstance(). No state is kept here, so the manager's
 * state decides what isReady reports.
 */
package com.zeus.ads.impl.interstitial;

import android.app.Activity;

import com.zeus.ads.api.interstitial.IZeusInterstitialAd;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.impl.internal.ads.interstitial.InterstitialAdManager;

/**
 * 描述：插屏广告
 */
public class ZeusInterstitialAdImpl implements IZeusInterstitialAd {

    @Override
    public void setAdListener(IAdListener adListener) {
        InterstitialAdManager.getInstance().setAdListener(adListener);
    }

    @Override
    public void load(Activity activity) {
        InterstitialAdManager.getInstance().load(activity);
    }

    @Override
    public boolean isReady() {
        return InterstitialAdManager.getInstance().isReady();
    }

    @Override
    public void show(Activity activity, String location) {
        InterstitialAdManager.getInstance().show(activity, location);
    }

    @Override
    public void loadAndShow(Activity activity, String location) {
        InterstitialAdManager.getInstance().loadAndShow(activity, location);
    }

    @Override
    public void destroy() {
        InterstitialAdManager.getInstance().destroy();
    }
}
