/*
 * Runnable that carries an activity and scene to the main thread and there asks the owner's
 * delegate to load and then show. It reads the delegate at run time and does nothing if it is
 * null.
 */
package com.zeus.ads.api.reward;

import android.app.Activity;

class LoadAndShowRewardVideoTask implements Runnable {
    final ZeusRewardVideoAd owner;
    final Activity activity;
    final String scene;

    LoadAndShowRewardVideoTask(ZeusRewardVideoAd owner, Activity activity, String scene) {
        this.owner = owner;
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void run() {
        if (owner.mRewardVideoAd != null) {
            owner.mRewardVideoAd.loadAndShow(activity, scene);
        }
    }
}
