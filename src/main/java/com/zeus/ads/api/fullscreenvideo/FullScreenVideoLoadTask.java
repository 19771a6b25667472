/*
 * Runnable built by ZeusFullScreenVideoAd.load that holds the activity and passes it to the
 * wrapped implementation's load when run, or does nothing if the implementation is null.
 */
package com.zeus.ads.api.fullscreenvideo;

import android.app.Activity;

class FullScreenVideoLoadTask implements Runnable {

    final ZeusFullScreenVideoAd ownerAd;
    final Activity activity;

    FullScreenVideoLoadTask(ZeusFullScreenVideoAd ownerAd, Activity activity) {
        this.ownerAd = ownerAd;
        this.activity = activity;
    }

    @Override
    public void run() {
        if(ownerAd.mFullScreenVideoAd != null) {
            ownerAd.mFullScreenVideoAd.load(activity);
        }
    }
}
