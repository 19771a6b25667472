/*
 * Implements the public IZeusAds interface as a thin facade: apart from init and destroy, every
 * method forwards its arguments unchanged to the AdsRuntime singleton and returns its result, so
 * behaviour and shared state live there. init only writes a fixed version line to the debug log,
 * and destroy does nothing, so neither prepares nor releases AdsRuntime.
 */
package com.zeus.ads.impl;

import android.app.Activity;
import android.content.Context;

import com.zeus.ads.api.IZeusAds;
import com.zeus.ads.api.plugin.OnAdRewardListener;
import com.zeus.ads.impl.core.AdsRuntime;
import com.zeus.log.api.LogUtils;

/**
 * Zeus广告组件接口实现类
 */
public class ZeusAdsImpl implements IZeusAds {

    /**
     * The log tag is the class's full name written as a literal, so it does not follow a rename or
     * move of the class.
     */
    private static final String TAG = "com.zeus.ads.impl.ZeusAdsImpl";

    @Override
    public void init(Activity activity) {
        // The activity argument is neither used nor stored here.
        LogUtils.d(TAG, "ZEUS_ADS_IMPL_VERSION_CODE=40003");
    }

    @Override
    public void destroy() {
    }

    /**
     * isBlockSplashAd also blocks (or allows) the splash ad; the one-argument overload leaves the
     * splash setting as it is.
     */
    @Override
    public void setBlockAd(boolean block, boolean isBlockSplashAd) {
        AdsRuntime.getInstance().setBlockAd(block, isBlockSplashAd);
    }

    @Override
    public void setBlockAd(boolean block) {
        AdsRuntime.getInstance().setBlockAd(block);
    }

    @Override
    public boolean showAdTip() {
        return AdsRuntime.getInstance().showAdTip();
    }

    @Override
    public boolean isIncludeAd() {
        return AdsRuntime.getInstance().isIncludeAd();
    }

    @Override
    public void gameUiShow(String scene) {
        AdsRuntime.getInstance().gameUiShow(scene);
    }

    @Override
    public void gameUiClick(String scene) {
        AdsRuntime.getInstance().gameUiClick(scene);
    }

    @Override
    public float getNoAdAmount() {
        return AdsRuntime.getInstance().getNoAdAmount();
    }

    @Override
    public float getPayAmount() {
        return AdsRuntime.getInstance().getPayAmount();
    }

    @Override
    public int getZeusAdsSdkVersionCode() {
        return AdsRuntime.getInstance().getZeusAdsSdkVersionCode();
    }

    @Override
    public String getZeusAdsSdkVersionName() {
        return AdsRuntime.getInstance().getZeusAdsSdkVersionName();
    }

    @Override
    public void reportAdRewardComplete(String scene) {
        AdsRuntime.getInstance().reportAdRewardComplete(scene);
    }

    @Override
    public void setOnAdRewardListener(OnAdRewardListener listener) {
        AdsRuntime.getInstance().setOnAdRewardListener(listener);
    }

    @Override
    public Context getContext() {
        // Context and activity come from AdsRuntime, not from the activity passed to init.
        return AdsRuntime.getInstance().getContext();
    }

    @Override
    public Activity getActivity() {
        return AdsRuntime.getInstance().getActivity();
    }
}
