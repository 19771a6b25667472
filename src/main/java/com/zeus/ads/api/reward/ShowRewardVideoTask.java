/*
 * Runnable that shows the reward video with the stored activity and scene through the owner's
 * delegate, read at run time; nothing happens if no delegate was resolved.
 */
package com.zeus.ads.api.reward;

import android.app.Activity;

class ShowRewardVideoTask implements Runnable {
    final ZeusRewardVideoAd owner;
    final Activity activity;
    final String scene;

    ShowRewardVideoTask(ZeusRewardVideoAd owner, Activity activity, String scene) {
        this.owner = owner;
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void run() {
        if (owner.mRewardVideoAd != null) {
            owner.mRewardVideoAd.show(activity, scene);
        }
    }
}
