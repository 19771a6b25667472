/*
 * Main-thread task that destroys the reward video delegate held by its ZeusRewardVideoAd, and
 * skips the call when no delegate was resolved.
 */
package com.zeus.ads.api.reward;

class DestroyRewardVideoTask implements Runnable {
    final ZeusRewardVideoAd owner;

    DestroyRewardVideoTask(ZeusRewardVideoAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.mRewardVideoAd != null) {
            owner.mRewardVideoAd.destroy();
        }
    }
}
