/*
 * Interstitial ad contract with a separately set scene, a load that reports to an
 * OnAdLoadListener, and a show that takes a shouldCallbackReward flag.
 */
package com.zeus.ads.api.interstitial;

import android.app.Activity;

import com.zeus.ads.api.plugin.OnAdLoadListener;

/**
 * 插屏广告
 *
 */
public interface IInterstitialAd {

    public void setAdListener(IInterstitialAdListener listener);

    public void setAdScene(String adScene);

    public boolean isReady();

    public void load(OnAdLoadListener listener);

    public void show(Activity activity, String adScene, boolean shouldCallbackReward);

    public void destroy();
}
