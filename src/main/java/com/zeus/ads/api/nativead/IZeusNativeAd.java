/*
 * Public native ad API. ZeusNativeAd implements it and also holds another implementation as its
 * delegate. show and loadAndShow each take a scene name plus either a ViewGroup container or an x,
 * y, width, height rectangle.
 */
package com.zeus.ads.api.nativead;

import android.app.Activity;
import android.view.ViewGroup;

public interface IZeusNativeAd {
    void load(Activity activity);

    boolean isReady();

    /**
     * 展示原生Ad
     */
    void show(Activity activity, ViewGroup container, String scene);

    void show(Activity activity, String scene, int x, int y, int width, int height);

    /**
     * 加载并展示原生Ad
     */
    void loadAndShow(Activity activity, ViewGroup container, String scene);

    void loadAndShow(Activity activity, String scene, int x, int y, int width, int height);

    void destroy();

    void hide();

    void setAdListener(INativeAdListener nativeAdListener);
}
