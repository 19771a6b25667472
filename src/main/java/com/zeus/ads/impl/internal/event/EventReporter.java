/*
 * Writes one info log line at startup: the ads SDK version, each ad type that has a plugin with
 * that plugin's platform, and the two block flags read from AdsRuntime.
 */
package com.zeus.ads.impl.internal.event;

import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.core.AdsRuntime;
import com.zeus.ads.impl.internal.ads.AdSdkManager;
import com.zeus.log.api.LogUtils;

/**
 * 描述：启动事件汇报。广告事件名里没有启动事件，所以只把启动状态记到日志。
 */
public class EventReporter {
    private static final String TAG = EventReporter.class.getName();

    public static void report() {
        StringBuilder sb = new StringBuilder("[ads started] ").append(AdsRuntime.getInstance().getZeusAdsSdkVersionName());
        // Goes through every AdType in declaration order; types with no plugin are left out of the
        // line.
        for (AdType adType : AdType.values()) {
            if (AdSdkManager.getInstance().getPlugin(adType) != null) {
                sb.append(", ").append(adType).append('=').append(AdSdkManager.getInstance().getPlugin(adType).getAdPlatform());
            }
        }
        // The block flags are logged for every start, whether or not any plugin is present.
        sb.append(", blockAd=").append(AdsRuntime.getInstance().isBlockAd())
                .append(", blockSplashAd=").append(AdsRuntime.getInstance().isBlockSplashAd());
        LogUtils.i(TAG, sb.toString());
    }
}
