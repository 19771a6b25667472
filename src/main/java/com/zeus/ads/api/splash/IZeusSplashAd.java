/*
 * Splash facade contract: show with only a scene or into a given container and orientation, plus a
 * listener and destroy.
 */
package com.zeus.ads.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

public interface IZeusSplashAd {

    /**展示开屏广告*/
    void show(Activity activity, String scene);

    /**在指定容器中展示开屏广告*/
    void show(Activity activity, ViewGroup container, int orientation, String scene);

    /**设置广告的回调*/
    void setAdListener(ISplashAdListener adListener);

    void destroy();
}
