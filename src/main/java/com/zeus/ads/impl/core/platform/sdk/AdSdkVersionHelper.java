/*
 * Reads the version configured for a platform from AdSdkManager, turning a missing value or
 * unknown platform into an empty string so callers never get null.
 */
package com.zeus.ads.impl.core.platform.sdk;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.impl.internal.ads.AdSdkManager;

/**
 * 描述：广告平台 SDK 版本（取自广告配置的 adSdkVersion）
 */
public class AdSdkVersionHelper {

    public static String getAdSdkVersion(AdPlatform adPlatform) {
        String version = AdSdkManager.getInstance().getParam(adPlatform, IAdPlugin.Param.KEY_VERSION);
        return version != null ? version : "";
    }
}
