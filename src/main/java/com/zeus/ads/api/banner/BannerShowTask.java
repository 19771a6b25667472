/*
 * Holds the arguments of ZeusBannerAd.show until the posted task runs, then shows the delegate
 * banner with them. The delegate is read when the task runs, not when it is built, and nothing
 * happens if it is null.
 */
package com.zeus.ads.api.banner;

import android.app.Activity;

class BannerShowTask implements Runnable {

    final ZeusBannerAd owner;
    final Activity activity;
    final BannerGravity gravity;
    final String scene;

    BannerShowTask(ZeusBannerAd owner, Activity activity, BannerGravity gravity, String scene) {
        this.owner = owner;
        this.activity = activity;
        this.gravity = gravity;
        this.scene = scene;
    }

    @Override
    public void run() {
        if (owner.mBannerAd != null) {
            owner.mBannerAd.show(activity, gravity, scene);
        }
    }
}
