/*
 * Runnable built by ZeusFullScreenVideoAd.loadAndShow that keeps the activity and scene, and later
 * forwards both to the owner's wrapped implementation.
 */
package com.zeus.ads.api.fullscreenvideo;

import android.app.Activity;

class FullScreenVideoLoadAndShowTask implements Runnable {

    final ZeusFullScreenVideoAd ownerAd;
    final Activity activity;
    final String adScene;

    FullScreenVideoLoadAndShowTask(ZeusFullScreenVideoAd ownerAd, Activity activity, String adScene) {
        this.ownerAd = ownerAd;
        this.activity = activity;
        this.adScene = adScene;
    }

    @Override
    public void run() {
        // A null implementation makes the task a no-op.
        if(ownerAd.mFullScreenVideoAd != null) {
            ownerAd.mFullScreenVideoAd.loadAndShow(activity, adScene);
        }
    }
}
