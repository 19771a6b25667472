/*
 * Runnable built by ZeusInterstitialAd.show that captures the activity and scene at call time and
 * passes them to the wrapped implementation's show when run, or does nothing without one.
 */
package com.zeus.ads.api.interstitial;

import android.app.Activity;

class InterstitialShowTask implements Runnable {

    final ZeusInterstitialAd ownerAd;
    final Activity activity;
    final String adScene;

    InterstitialShowTask(ZeusInterstitialAd ownerAd, Activity activity, String adScene) {
        this.ownerAd = ownerAd;
        this.activity = activity;
        this.adScene = adScene;
    }

    @Override
    public void run() {
        if(ownerAd.mInterstitialAd != null) {
            ownerAd.mInterstitialAd.show(activity, adScene);
        }
    }
}
