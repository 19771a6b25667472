/*
 * Deferred hide posted by ZeusBannerAd.hide; it is skipped when there is no delegate banner.
 */
package com.zeus.ads.api.banner;

class BannerHideTask implements Runnable {

    final ZeusBannerAd owner;

    BannerHideTask(ZeusBannerAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.mBannerAd != null) {
            owner.mBannerAd.hide();
        }
    }
}
