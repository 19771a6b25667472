/*
 * Public banner contract implemented by ZeusBannerAd; show places the banner by BannerGravity.
 */
package com.zeus.ads.api.banner;

import android.app.Activity;

public interface IZeusBannerAd {

    void destroy();

    void hide();

    void setAdListener(IBannerAdListener adListener);

    void show(Activity activity, BannerGravity gravity, String unitId);
}
