/*
 * Banner ad facade with no state of its own: setting the listener, showing with a gravity and
 * location, hiding and destroying are each forwarded unchanged to BannerAdManager.getInstance().
 * The listener and the banner itself live in that manager.
 */
package com.zeus.ads.impl.banner;

import android.app.Activity;

import com.zeus.ads.api.banner.BannerGravity;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.banner.IZeusBannerAd;
import com.zeus.ads.impl.internal.ads.banner.BannerAdManager;

/**
 * 描述：banner广告
 */
public class ZeusBannerAdImpl implements IZeusBannerAd {
    @Override
    public void setAdListener(IBannerAdListener adListener) {
        BannerAdManager.getInstance().setAdListener(adListener);
    }

    @Override
    public void show(Activity activity, BannerGravity gravity, String location) {
        BannerAdManager.getInstance().show(activity, gravity, location);
    }

    @Override
    public void hide() {
        // Hide goes to the manager separately from destroy, so a hidden banner can still be
        // reached by a later show call.
        BannerAdManager.getInstance().hide();
    }

    @Override
    public void destroy() {
        BannerAdManager.getInstance().destroy();
    }
}
