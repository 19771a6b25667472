/*
 * Main-thread Runnable created by the container form of ZeusNativeAd.loadAndShow. It keeps the
 * activity, container and scene until it runs, then forwards them to the delegate if one exists.
 */
package com.zeus.ads.api.nativead;

import android.app.Activity;
import android.view.ViewGroup;

class LoadAndShowTask implements Runnable {
    final ZeusNativeAd nativeAd;
    final Activity activity;
    final ViewGroup container;
    final String scene;

    LoadAndShowTask(ZeusNativeAd nativeAd, Activity activity, ViewGroup container, String scene) {
        this.nativeAd = nativeAd;
        this.activity = activity;
        this.container = container;
        this.scene = scene;
    }

    @Override
    public void run() {
        if (nativeAd.mNativeAd != null) {
            nativeAd.mNativeAd.loadAndShow(activity, container, scene);
        }
    }
}
