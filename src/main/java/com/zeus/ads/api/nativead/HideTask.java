/*
 * Runnable that ZeusNativeAd.hide posts to the main thread; it calls the delegate's hide only when
 * the delegate is non-null.
 */
package com.zeus.ads.api.nativead;

class HideTask implements Runnable {
    final ZeusNativeAd nativeAd;

    HideTask(ZeusNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void run() {
        if (nativeAd.mNativeAd != null) {
            nativeAd.mNativeAd.hide();
        }
    }
}
