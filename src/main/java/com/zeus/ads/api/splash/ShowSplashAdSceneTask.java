/*
 * Runnable for the scene-only show overload. On the main thread it calls the owner's delegate,
 * read at run time, and skips the call when that delegate is null.
 */
package com.zeus.ads.api.splash;

import android.app.Activity;

class ShowSplashAdSceneTask implements Runnable {
    final ZeusSplashAd owner;
    final Activity activity;
    final String scene;

    ShowSplashAdSceneTask(ZeusSplashAd owner, Activity activity, String scene) {
        this.owner = owner;
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void run() {
        if (owner.mSplashAd != null) {
            owner.mSplashAd.show(activity, scene);
        }
    }
}
