/*
 * Main-thread Runnable created by the rectangle form of ZeusNativeAd.loadAndShow. It captures the
 * activity, scene and x, y, width, height when posted. It reads the delegate only when it runs,
 * and does nothing if the delegate is null.
 */
package com.zeus.ads.api.nativead;

import android.app.Activity;

class LoadAndShowRectTask implements Runnable {
    final ZeusNativeAd nativeAd;
    final Activity activity;
    final String scene;
    final int x;
    final int y;
    final int width;
    final int height;

    LoadAndShowRectTask(ZeusNativeAd nativeAd, Activity activity, String scene, int x, int y, int width, int height) {
        this.nativeAd = nativeAd;
        this.activity = activity;
        this.scene = scene;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (nativeAd.mNativeAd != null) {
            nativeAd.mNativeAd.loadAndShow(activity, scene, x, y, width, height);
        }
    }
}
