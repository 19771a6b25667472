/*
 * Stand-in for an ad network's plugin (the real IAdPlugin implementations wrap vendor ad SDKs,
 * which are not part of this build). Named by assets/zeus_ads_config; serves every ad type with a
 * TestAd placeholder.
 */
package com.zeus.stub.ads;

import android.app.Activity;
import android.content.Context;

import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPluginAdapter;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TestAdPlugin extends IAdPluginAdapter {
    private static final String TAG = TestAdPlugin.class.getName();

    private final List<TestAd> ads = new ArrayList<>();

    @Override
    public void init(Context context, Map<String, String> config) {
        LogUtils.d(TAG, "[init] " + config);
    }

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.TEST;
    }

    @Override
    public boolean isSupport(AdType adType) {
        return true;
    }

    private TestAd create(Activity activity, AdType adType, String posId) {
        TestAd ad = new TestAd(activity, adType, posId);
        ads.add(ad);
        return ad;
    }

    @Override
    public IInterstitialAd getInterstitialAd(Activity activity, String posId) {
        return create(activity, AdType.INTERSTITIAL, posId);
    }

    @Override
    public IBannerAd getBannerAd(Activity activity, String posId) {
        return create(activity, AdType.BANNER, posId);
    }

    @Override
    public INativeAd getNativeAd(Activity activity, String posId) {
        return create(activity, AdType.NATIVE, posId);
    }

    @Override
    public IFullScreenVideoAd getFullScreenVideoAd(Activity activity, String posId) {
        return create(activity, AdType.FULLSCREEN_VIDEO, posId);
    }

    @Override
    public IRewardVideoAd getRewardVideoAd(Activity activity, String posId) {
        return create(activity, AdType.VIDEO, posId);
    }

    @Override
    public ISplashAd getSplashAd(Activity splashActivity, String posId, String splashTitle, String splashDesc, String splashAdType) {
        return create(splashActivity, AdType.SPLASH, posId);
    }

    @Override
    public void destroy() {
        for (TestAd ad : new ArrayList<>(ads)) {
            ad.destroy();
        }
        ads.clear();
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        for (TestAd ad : new ArrayList<>(ads)) {
            if (ad.activity == activity) {
                ad.destroy();
                ads.remove(ad);
            }
        }
    }
}
