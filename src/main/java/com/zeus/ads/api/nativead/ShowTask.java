/*
 * Main-thread Runnable created by the container form of ZeusNativeAd.show. It holds the activity,
 * container and scene and forwards them to the delegate's show when the delegate is non-null.
 */
package com.zeus.ads.api.nativead;

import android.app.Activity;
import android.view.ViewGroup;

class ShowTask implements Runnable {
    final ZeusNativeAd nativeAd;
    final Activity activity;
    final ViewGroup container;
    final String scene;

    ShowTask(ZeusNativeAd nativeAd, Activity activity, ViewGroup container, String scene) {
        this.nativeAd = nativeAd;
        this.activity = activity;
        this.container = container;
        this.scene = scene;
    }

    @Override
    public void run() {
        if (nativeAd.mNativeAd != null) {
            nativeAd.mNativeAd.show(activity, container, scene);
        }
    }
}
