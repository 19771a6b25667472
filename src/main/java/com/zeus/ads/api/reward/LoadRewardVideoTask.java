/*
 * Runnable that starts a reward video load for the stored activity on the owner's delegate, read
 * when the task runs; a null delegate makes it a no-op.
 */
package com.zeus.ads.api.reward;

import android.app.Activity;

class LoadRewardVideoTask implements Runnable {
    final ZeusRewardVideoAd owner;
    final Activity activity;

    LoadRewardVideoTask(ZeusRewardVideoAd owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (owner.mRewardVideoAd != null) {
            owner.mRewardVideoAd.load(activity);
        }
    }
}
