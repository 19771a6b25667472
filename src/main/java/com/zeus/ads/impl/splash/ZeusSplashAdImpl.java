package com.zeus.ads.impl.splash;

import android.app.Activity;
import android.content.Intent;

import com.zeus.ads.api.Constants;
import com.zeus.ads.api.splash.IZeusSplashAd;
import com.zeus.ads.impl.api.activity.ZeusSplashAdActivity;
import com.zeus.ads.impl.core.ads.splash.SwitchSplashAd;

/**
 * 描述：开屏广告。指定容器时在容器里显示；只给场景时打开 ZeusSplashAdActivity，由它自备容器。
 */
public class ZeusSplashAdImpl extends SwitchSplashAd implements IZeusSplashAd {

    public ZeusSplashAdImpl() {
    }

    @Override
    public void show(Activity activity, String scene) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, ZeusSplashAdActivity.class).putExtra(Constants.EXTRA_SPLASH_SCENE, scene));
        }
    }
}
