/*
 * Runnable built by ZeusInterstitialAd.load that passes the stored activity to the wrapped
 * implementation's load when run, and skips the call if the implementation is null.
 */
package com.zeus.ads.api.interstitial;

import android.app.Activity;

class InterstitialLoadTask implements Runnable {

    final ZeusInterstitialAd ownerAd;
    final Activity activity;

    InterstitialLoadTask(ZeusInterstitialAd ownerAd, Activity activity) {
        this.ownerAd = ownerAd;
        this.activity = activity;
    }

    @Override
    public void run() {
        if(ownerAd.mInterstitialAd != null) {
            ownerAd.mInterstitialAd.load(activity);
        }
    }
}
