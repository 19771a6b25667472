/*
 * Deferred destroy posted by ZeusBannerAd.destroy; it does nothing if no delegate banner exists.
 */
package com.zeus.ads.api.banner;

class BannerDestroyTask implements Runnable {
    final ZeusBannerAd owner;

    BannerDestroyTask(ZeusBannerAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.mBannerAd != null) {
            owner.mBannerAd.destroy();
        }
    }
}
