/*
 * Main-thread Runnable from ZeusNativeAd.load that holds the activity and passes it to the
 * delegate's load. It is skipped when the delegate is null.
 */
package com.zeus.ads.api.nativead;

import android.app.Activity;

class LoadTask implements Runnable {
    final ZeusNativeAd nativeAd;
    final Activity activity;

    LoadTask(ZeusNativeAd nativeAd, Activity activity) {
        this.nativeAd = nativeAd;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (nativeAd.mNativeAd != null) {
            nativeAd.mNativeAd.load(activity);
        }
    }
}
