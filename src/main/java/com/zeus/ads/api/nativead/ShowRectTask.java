/*
 * Main-thread Runnable created by the rectangle form of ZeusNativeAd.show. It stores the activity,
 * scene and x, y, width, height at post time and hands them to the delegate's show only if a
 * delegate exists.
 */
package com.zeus.ads.api.nativead;

import android.app.Activity;

class ShowRectTask implements Runnable {
    final ZeusNativeAd nativeAd;
    final Activity activity;
    final String scene;
    final int x;
    final int y;
    final int width;
    final int height;

    ShowRectTask(ZeusNativeAd nativeAd, Activity activity, String scene, int x, int y, int width, int height) {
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
            nativeAd.mNativeAd.show(activity, scene, x, y, width, height);
        }
    }
}
