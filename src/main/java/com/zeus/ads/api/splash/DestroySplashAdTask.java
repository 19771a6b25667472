/*
 * Main-thread task that destroys the owner's splash delegate when one exists, and otherwise does
 * nothing.
 */
package com.zeus.ads.api.splash;

class DestroySplashAdTask implements Runnable {
    final ZeusSplashAd owner;

    DestroySplashAdTask(ZeusSplashAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.mSplashAd != null) {
            owner.mSplashAd.destroy();
        }
    }
}
