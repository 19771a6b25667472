/*
 * Public interstitial API implemented by ZeusInterstitialAd; unlike the full-screen video API,
 * setAdListener accepts any IAdListener rather than a subtype.
 */
package com.zeus.ads.api.interstitial;

import android.app.Activity;

import com.zeus.ads.api.plugin.IAdListener;

/**
 * 插屏广告
 *
 */
public interface IZeusInterstitialAd {

    public void setAdListener(IAdListener listener);

    public boolean isReady();

    public void load(Activity activity);

    public void show(Activity activity, String adScene);

    public void loadAndShow(Activity activity, String adScene);

    public void destroy();
}
