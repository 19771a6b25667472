/*
 * Splash ad contract that shows into a caller-supplied container with an orientation and scene,
 * plus a listener and teardown.
 */
package com.zeus.ads.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

public interface ISplashAd {

    /**展示广告*/
    void show(Activity activity, ViewGroup container, int orientation, String scene);

    /**设置广告的回调*/
    void setAdListener(ISplashAdListener adListener);

    void destroy();
}
