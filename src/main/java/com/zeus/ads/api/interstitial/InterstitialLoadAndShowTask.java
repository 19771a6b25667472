/*
 * Runnable built by ZeusInterstitialAd.loadAndShow that keeps the activity and scene, and later
 * forwards both to the owner's wrapped implementation.
 */
package com.zeus.ads.api.interstitial;

import android.app.Activity;

class InterstitialLoadAndShowTask implements Runnable {

    final ZeusInterstitialAd ownerAd;
    final Activity activity;
    final String adScene;

    InterstitialLoadAndShowTask(ZeusInterstitialAd ownerAd, Activity activity, String adScene) {
        this.ownerAd = ownerAd;
        this.activity = activity;
        this.adScene = adScene;
    }

    @Override
    public void run() {
        // No-op when no implementation was found.
        if(ownerAd.mInterstitialAd != null) {
            ownerAd.mInterstitialAd.loadAndShow(activity, adScene);
        }
    }
}
