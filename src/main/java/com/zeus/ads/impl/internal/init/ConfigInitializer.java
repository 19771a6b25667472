/*
 * Reads the bundled key=value asset file named by CONFIG_FILE into a map that ConfigLoader.load
 * later groups by platform.
 */
package com.zeus.ads.impl.internal.init;

import com.zeus.ads.impl.core.AdsRuntime;
import com.zeus.core.impl.utils.FileUtils;
import com.zeus.log.api.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：配置初始化，读取随包的广告配置 assets/zeus_ads_config（key=value 行）
 */
public class ConfigInitializer {
    private static final String TAG = ConfigInitializer.class.getName();
    static final String CONFIG_FILE = "zeus_ads_config";

    /**
     * Never null: it starts empty and init replaces it, so a load before init sees an empty map.
     */
    static Map<String, String> sRawConfig = new HashMap<>();

    public static void init() {
        Map<String, String> config = FileUtils.parseAssetsKeyValueConfigFile(AdsRuntime.getInstance().getContext(), CONFIG_FILE);
        // A null parse result becomes an empty map.
        sRawConfig = config != null ? config : new HashMap<String, String>();
        LogUtils.d(TAG, "[ads config] " + sRawConfig);
    }
}
