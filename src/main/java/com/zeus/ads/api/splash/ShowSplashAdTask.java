/*
 * Runnable for the container show overload. It holds the activity, target ViewGroup, orientation
 * value and scene until it runs, then passes them unchanged to the owner's delegate. A null
 * delegate turns it into a no-op.
 */
package com.zeus.ads.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

class ShowSplashAdTask implements Runnable {
    final ZeusSplashAd owner;
    final Activity activity;
    final ViewGroup container;
    final int orientation;
    final String scene;

    ShowSplashAdTask(ZeusSplashAd owner, Activity activity, ViewGroup container, int orientation, String scene) {
        this.owner = owner;
        this.activity = activity;
        this.container = container;
        this.orientation = orientation;
        this.scene = scene;
    }

    @Override
    public void run() {
        if (owner.mSplashAd != null) {
            owner.mSplashAd.show(activity, container, orientation, scene);
        }
    }
}
