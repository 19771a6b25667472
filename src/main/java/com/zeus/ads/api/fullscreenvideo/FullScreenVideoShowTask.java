/*
 * Runnable built by ZeusFullScreenVideoAd.show that captures the activity and scene at call time
 * and hands them to the wrapped implementation's show when run; with no implementation it does
 * nothing.
 */
package com.zeus.ads.api.fullscreenvideo;

import android.app.Activity;

class FullScreenVideoShowTask implements Runnable {

    final ZeusFullScreenVideoAd ownerAd;
    final Activity activity;
    final String adScene;

    FullScreenVideoShowTask(ZeusFullScreenVideoAd ownerAd, Activity activity, String adScene) {
        this.ownerAd = ownerAd;
        this.activity = activity;
        this.adScene = adScene;
    }

    @Override
    public void run() {
        if(ownerAd.mFullScreenVideoAd != null) {
            ownerAd.mFullScreenVideoAd.show(activity, adScene);
        }
    }
}
