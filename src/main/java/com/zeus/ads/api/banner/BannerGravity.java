/*
 * Vertical placement, BOTTOM or TOP, passed unchanged from ZeusBannerAd.show to its delegate.
 */
package com.zeus.ads.api.banner;

public enum BannerGravity {
    BOTTOM,
    TOP
}
