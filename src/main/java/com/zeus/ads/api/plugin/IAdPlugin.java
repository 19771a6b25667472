/*
 * Contract every ad network plugin implements: init receives a Context and a string map,
 * getAdPlatform names the network, and isSupport answers per AdType. Each get method builds one ad
 * object for an activity and position id. Param gathers shared key strings such as KEY_APPID and
 * KEY_NATIVE_ID.
 */
package com.zeus.ads.api.plugin;

import android.app.Activity;
import android.content.Context;

import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.splash.ISplashAd;

import java.util.Map;

/**
 * 统一的广告sdk接口
 */
public interface IAdPlugin {

    void init(Context context, Map<String, String> config);

    AdPlatform getAdPlatform();

    ISplashAd getSplashAd(Activity splashActivity,String posId, String splashTitle, String splashDesc,String splashAdType);

    boolean isSupport(AdType adType);

    IInterstitialAd getInterstitialAd(Activity activity, String posId);

    IBannerAd getBannerAd(Activity activity, String posId);

    /**
     * Returns INativeAd rather than IZeusNativeAd. IAdPluginAdapter's default returns null, so
     * callers must handle a plugin with no native ad.
     */
    INativeAd getNativeAd(Activity activity, String posId);

    /**
     * 原生banner
     */
    IBannerAd getNativeBannerAd(Activity activity, String posId);

    /**
     * 原生插屏
     */
    IInterstitialAd getNativeInterstitialAd(Activity activity, String posId);

    /**
     * 全屏视频
     */
    IFullScreenVideoAd getFullScreenVideoAd(Activity activity, String posId);

    IRewardVideoAd getRewardVideoAd(Activity activity, String posId);

    void destroy();

    /**
     * Takes one Activity, unlike the no-argument destroy; IAdPluginAdapter leaves it as an empty
     * method.
     */
    void onActivityDestroy(Activity activity);

    /**
     * As a nested interface, each field is implicitly public static final; for example,
     * KEY_NATIVE_ID is "nativePosId".
     */
    interface Param {
        String KEY_VERSION = "adSdkVersion";

        String KEY_APPID = "adAppId";

        String KEY_CHANNEL_ID = "channelId";

        String KEY_BANNER_ID = "bannerPosId";

        String KEY_INTERSTITIAL_ID = "interstitialPosId";

        String KEY_INTERSTITIAL_VIDEO_ID = "interstitialVideoPosId";

        String KEY_NATIVE_ID = "nativePosId";

        String KEY_VIDEO_ID = "videoPosId";

        String KEY_SPLASH_ID                                                            = "splashPosId";

        String KEY_SPLASH_AD_TYPE                                                            = "splashAd";

        String KEY_SPLASH_TITLE                                                            = "splashAdTitle";

        String KEY_SPlASH_DESC                                                            = "splashAdDesc";
    }
}
