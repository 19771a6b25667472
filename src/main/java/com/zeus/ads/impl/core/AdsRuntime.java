/*
 * A process-wide singleton holding the application context, a weak reference to the current
 * activity and a global reward listener, plus ad-blocking flags kept through SPUtils; most other
 * methods forward to ZeusSDK, SwitchManager, ZeusStorageManager or ZeusAdsAnalytics. The
 * blocking-flag methods pass the stored context to SPUtils, so they rely on setContext having run.
 */
package com.zeus.ads.impl.core;

import android.app.Activity;
import android.content.Context;

import com.zeus.ads.api.Constants;
import com.zeus.ads.api.plugin.OnAdRewardListener;
import com.zeus.ads.api.utils.SPUtils;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.SwitchManager;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 描述：广告运行时状态（上下文、当前 Activity、屏蔽开关、全局奖励监听）
 */
public class AdsRuntime {
    private static final String TAG = AdsRuntime.class.getName();
    private static final String CACHE_NO_SPLASH_AD = "ads_is_no_splash_ad";

    /**
     * volatile lets the double-checked lock in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile AdsRuntime instance;

    private Context context;
    /**
     * Weak, so the runtime does not keep a finished activity alive; getActivity returns null once
     * it has been collected.
     */
    private WeakReference<Activity> activity;
    private OnAdRewardListener onAdRewardListener;

    private AdsRuntime() {
    }

    public static AdsRuntime getInstance() {
        if (instance == null) {
            synchronized (AdsRuntime.class) {
                if (instance == null) {
                    instance = new AdsRuntime();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        // Keeps the application context, which outlives any activity; a null argument throws here.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activity != null ? activity.get() : null;
    }

    /**
     * Kept across launches, so the launch splash of the next start obeys it too.
     */
    public void setBlockAd(boolean block) {
        LogUtils.d(TAG, "[setBlockAd] " + block);
        SPUtils.saveBoolean(getContext(), Constants.CACHE_NO_AD, block);
    }

    public void setBlockAd(boolean block, boolean isBlockSplashAd) {
        // Writes the general flag first and then the splash flag under its own key; isBlockAd and
        // isBlockSplashAd read them back.
        setBlockAd(block);
        LogUtils.d(TAG, "[setBlockSplashAd] " + isBlockSplashAd);
        SPUtils.saveBoolean(getContext(), CACHE_NO_SPLASH_AD, isBlockSplashAd);
    }

    public boolean isBlockAd() {
        return SPUtils.getBoolean(getContext(), Constants.CACHE_NO_AD);
    }

    public boolean isBlockSplashAd() {
        return SPUtils.getBoolean(getContext(), CACHE_NO_SPLASH_AD);
    }

    public boolean showAdTip() {
        return SwitchManager.isSwitchOn(Constants.SWITCH_AD_GUIDE);
    }

    public boolean isIncludeAd() {
        return ZeusSDK.getInstance().isAddAd();
    }

    public void gameUiShow(String scene) {
        ZeusAdsAnalytics.showRewardAdButton(scene);
    }

    public void gameUiClick(String scene) {
        ZeusAdsAnalytics.clickRewardAdButton(scene);
    }

    public void reportAdRewardComplete(String scene) {
        ZeusAdsAnalytics.reportAdRewardComplete(scene);
    }

    public float getNoAdAmount() {
        return ZeusStorageManager.getInstance().getFloat("no_ad_amount");
    }

    public float getPayAmount() {
        return ZeusSDK.getInstance().getPayAmount();
    }

    public int getZeusAdsSdkVersionCode() {
        return 40003;
    }

    public String getZeusAdsSdkVersionName() {
        return "v4.0.3";
    }

    public void setOnAdRewardListener(OnAdRewardListener listener) {
        onAdRewardListener = listener;
    }

    /**
     * Tells the game's global listener of a reward, rewardType being the ad type's event name.
     */
    public void notifyAdReward(String rewardType) {
        // With no listener set, the reward goes unreported; setOnAdRewardListener replaces the
        // listener rather than adding another.
        if (onAdRewardListener != null) {
            onAdRewardListener.onAdReward(rewardType);
        }
    }
}
