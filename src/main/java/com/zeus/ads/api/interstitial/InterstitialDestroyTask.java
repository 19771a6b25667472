/*
 * Runnable posted by ZeusInterstitialAd.destroy that destroys the owner's wrapped implementation,
 * or does nothing when that implementation is null.
 */
package com.zeus.ads.api.interstitial;

class InterstitialDestroyTask implements Runnable {

    final ZeusInterstitialAd ownerAd;

    InterstitialDestroyTask(ZeusInterstitialAd ownerAd) {
        this.ownerAd = ownerAd;
    }

    @Override
    public void run() {
        if(ownerAd.mInterstitialAd != null) {
            ownerAd.mInterstitialAd.destroy();
        }
    }
}
