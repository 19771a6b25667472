/*
 * Contract for one plugin's native ad, as returned by IAdPlugin.getNativeAd. load reports through
 * OnAdLoadListener, and the ad can then be checked with isReady, shown into a container, hidden
 * and destroyed.
 */
package com.zeus.ads.api.nativead;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.ads.api.plugin.OnAdLoadListener;

/**
 * 原生广告接口，具体广告业务需继承这个接口
 */
public interface INativeAd {
    void load(OnAdLoadListener listener);

    void setAdScene(String scene);

    boolean isReady();

    /**
     * 展示原生Ad
     */
    void show(Activity activity, ViewGroup container, String scene);

    void destroy();

    void hide();

    void setAdListener(INativeAdListener nativeAdListener);
}
