/*
 * Each createBannerAd call returns a new banner with its own listener; show answers
 * CODE_BANNER_ERROR when a listener is set, and destroy and hide do nothing because nothing is
 * ever attached.
 */
package com.zeus.ads.api.fallback;

import android.app.Activity;

import com.zeus.ads.api.ZeusAdsCode;
import com.zeus.ads.api.banner.BannerGravity;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.banner.IZeusBannerAd;

/**
 * Ads used by a test/packaging build that has no impl classes. There is no banner without an ad
 * network, so showing one answers an error.
 */
public class FallbackAdFactory {

    public static IZeusBannerAd createBannerAd() {
        return new IZeusBannerAd() {
            private IBannerAdListener listener;

            @Override
            public void destroy() {
            }

            @Override
            public void hide() {
            }

            @Override
            public void setAdListener(IBannerAdListener adListener) {
                listener = adListener;
            }

            @Override
            public void show(Activity activity, BannerGravity gravity, String unitId) {
                // Gravity and unitId are ignored; with no listener set, the call has no effect.
                if (listener != null) {
                    listener.onAdError(ZeusAdsCode.CODE_BANNER_ERROR, "no banner ad in this build");
                }
            }
        };
    }
}
