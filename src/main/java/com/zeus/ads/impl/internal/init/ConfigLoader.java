/*
 * Groups the raw config from ConfigInitializer into one map per platform, in the order that the
 * "platforms" list gives.
 */
package com.zeus.ads.impl.internal.init;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述：配置加载。把原始配置按平台分组：platforms=a,b 给出顺序，"a.key=value" 归到平台 a，
 * 其中 a.plugin 是插件类名，其余是 IAdPlugin.Param 的值。
 */
public class ConfigLoader {
    public static final String KEY_PLUGIN = "plugin";

    private static Map<String, Map<String, String>> sPlatformConfigs = new LinkedHashMap<>();

    public static void load() {
        Map<String, Map<String, String>> configs = new LinkedHashMap<>();
        String platforms = ConfigInitializer.sRawConfig.get("platforms");
        if (!TextUtils.isEmpty(platforms)) {
            // Example: platforms="a, b" with "a.plugin=X" gives {a={plugin=X}, b={}}. Names are
            // trimmed, and a repeated name keeps its first position but gets a fresh map.
            for (String platform : platforms.split(",")) {
                configs.put(platform.trim(), new LinkedHashMap<String, String>());
            }
            for (Map.Entry<String, String> entry : ConfigInitializer.sRawConfig.entrySet()) {
                // Keys with no dot or a leading dot, such as "platforms" itself, and prefixes not
                // listed are dropped; "a.x.y" goes to platform a as "x.y".
                int dot = entry.getKey().indexOf('.');
                Map<String, String> config = dot > 0 ? configs.get(entry.getKey().substring(0, dot)) : null;
                if (config != null) {
                    config.put(entry.getKey().substring(dot + 1), entry.getValue());
                }
            }
        }
        // Replaced as a whole, so load must run after ConfigInitializer.init; with no platforms
        // the result is empty.
        sPlatformConfigs = configs;
    }

    public static Map<String, Map<String, String>> getPlatformConfigs() {
        return sPlatformConfigs;
    }
}
