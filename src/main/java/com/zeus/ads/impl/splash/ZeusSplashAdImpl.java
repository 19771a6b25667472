/*
 * Splash ad whose scene-only show places the ad over the activity's content view, using the
 * container overload that SwitchSplashAd provides.
 */
package com.zeus.ads.impl.splash;

import android.app.Activity;

import com.zeus.ads.api.splash.IZeusSplashAd;
import com.zeus.ads.impl.core.ads.splash.SwitchSplashAd;

/**
 * 描述：开屏广告。指定容器时在容器里显示；只给场景时显示在 Activity 的内容区上。
 */
public class ZeusSplashAdImpl extends SwitchSplashAd implements IZeusSplashAd {

    @Override
    public void show(Activity activity, String scene) {
        // Passes the android.R.id.content view, or null when the activity is null, along with 0 to
        // the container overload.
        show(activity, activity != null ? activity.findViewById(android.R.id.content) : null, 0, scene);
    }
}
