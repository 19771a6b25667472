/*
 * Runnable posted by ZeusFullScreenVideoAd.destroy that destroys the owner's wrapped
 * implementation, and skips the call when that implementation is null.
 */
package com.zeus.ads.api.fullscreenvideo;

class FullScreenVideoDestroyTask implements Runnable {

    final ZeusFullScreenVideoAd ownerAd;

    FullScreenVideoDestroyTask(ZeusFullScreenVideoAd ownerAd) {
        this.ownerAd = ownerAd;
    }

    @Override
    public void run() {
        if(ownerAd.mFullScreenVideoAd != null) {
            ownerAd.mFullScreenVideoAd.destroy();
        }
    }
}
