/*
 * Listener for ZeusSplashAdActivity's ad; it writes that activity's package-visible flags and
 * static state directly. Close and error both enable back and call next() at once, with no delay,
 * so the activity finishes if its gate is already armed. Show records the platform and scene,
 * increments a stored display counter and arms the show timeout.
 */
package com.zeus.ads.impl.api.activity;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.api.utils.SPUtils;
import com.zeus.ads.impl.core.AdsRuntime;
import com.zeus.log.api.LogUtils;

class SwitchSplashAdListener implements ISplashAdListener {
    final ZeusSplashAdActivity activity;

    SwitchSplashAdListener(ZeusSplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClick(AdPlatform adPlatform, String scene) {
        LogUtils.d(ZeusSplashAdActivity.TAG, "[onAdClick] adPlatform=" + adPlatform + ",scene=" + scene);
        activity.mCanBack = true;
    }

    @Override
    public void onAdClose(AdPlatform adPlatform, String scene) {
        LogUtils.d(ZeusSplashAdActivity.TAG, "[onAdClose] adPlatform=" + adPlatform + ",scene=" + scene);
        activity.mCanBack = true;
        // Unlike the launch splash, the jump happens synchronously, so a resumed, armed activity
        // finishes inside this callback.
        activity.next();
    }

    @Override
    public void onAdError(int errCode, String msg) {
        LogUtils.e(ZeusSplashAdActivity.TAG, "[onAdFailed] code=" + errCode + ",msg=" + msg);
        activity.mCanBack = true;
        activity.next();
    }

    @Override
    public void onAdLoaded() {
        LogUtils.d(ZeusSplashAdActivity.TAG, "[onAdLoaded] ");
        ZeusSplashAdActivity.sHasLoaded = true;
    }

    @Override
    public void onAdShow(AdPlatform adPlatform, String scene) {
        LogUtils.d(ZeusSplashAdActivity.TAG, "[onAdShow] adPlatform=" + adPlatform + ",scene=" + scene);
        ZeusSplashAdActivity.sHasLoaded = true;
        ZeusSplashAdActivity.sAdPlatform = adPlatform;
        ZeusSplashAdActivity.sScene = scene;
        // Reads the stored count and saves it plus one, so each shown ad adds one to the
        // preference value.
        int times = SPUtils.getInt(AdsRuntime.getInstance().getContext(), "switch_ad_splash_times");
        SPUtils.saveInt(AdsRuntime.getInstance().getContext(), "switch_ad_splash_times" ,++times);
        // mHandler is null after the activity has finished, so no timeout is armed then.
        if (activity.mHandler != null) {
            activity.mHandler.sendEmptyMessageDelayed(ZeusSplashAdActivity.MSG_SHOW_AD, ZeusSplashAdActivity.SHOW_AD_TIME_OUT);
        }
    }
}
