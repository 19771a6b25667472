/*
 * Runnable that ZeusNativeAd.destroy posts to the main thread; it calls the delegate's destroy
 * only if a delegate exists.
 */
package com.zeus.ads.api.nativead;

class DestroyTask implements Runnable {
    final ZeusNativeAd nativeAd;

    DestroyTask(ZeusNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void run() {
        if (nativeAd.mNativeAd != null) {
            nativeAd.mNativeAd.destroy();
        }
    }
}
