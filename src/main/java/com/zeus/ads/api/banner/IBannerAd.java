/*
 * Banner contract whose show places the ad in a ViewGroup the caller supplies; setAdScene is
 * deprecated.
 */
package com.zeus.ads.api.banner;

import android.app.Activity;
import android.view.ViewGroup;

public interface IBannerAd {

    void destroy();

    void hide();

    void setAdListener(IBannerAdListener adListener);

    @Deprecated
    void setAdScene(String scene);

    void show(Activity activity, ViewGroup container, String unitId);
}
