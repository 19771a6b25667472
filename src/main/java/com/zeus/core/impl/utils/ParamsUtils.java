/*
 * Reads typed game configuration values by key from the provider that GameConfig.getProvider
 * returns. Each getter looks the provider up again on each call, so a provider set later is picked
 * up without re-creating anything. When no provider is set, contains and getBoolean return false,
 * the numeric getters return 0 and getString returns null. What happens for a missing key or a
 * mismatched type is left to the provider.
 */
package com.zeus.core.impl.utils;

import com.zeus.core.impl.internal.config.GameConfig;
import com.zeus.core.impl.base.params.ParamsProvider;

/**
 * 配置文件参数
 */
public final class ParamsUtils {

    /**
     * 是否包含key
     */
    public static boolean contains(String key) {
        // A null provider is handled here, so callers may query before configuration loads and
        // just get the defaults.
        ParamsProvider paramsProvider = GameConfig.getProvider();
        return paramsProvider != null && paramsProvider.contains(key);
    }

    /**
     * 获取boolean值
     */
    public static boolean getBoolean(String key) {
        ParamsProvider paramsProvider = GameConfig.getProvider();
        return paramsProvider != null && paramsProvider.getBoolean(key);
    }

    /**
     * 获取byte值
     */
    public static byte getByte(String key) {
        ParamsProvider paramsProvider = GameConfig.getProvider();
        // The literal 0 is an int constant that fits in a byte, so the ternary compiles without a
        // cast; getShort relies on the same rule.
        return paramsProvider != null ? paramsProvider.getByte(key) : 0;
    }

    /**
     * 获取double值
     */
    public static double getDouble(String key) {
        ParamsProvider paramsProvider = GameConfig.getProvider();
        return paramsProvider != null ? paramsProvider.getDouble(key) : 0;
    }

    /**
     * 获取float值
     */
    public static float getFloat(String key) {
        ParamsProvider paramsProvider = GameConfig.getProvider();
        return paramsProvider != null ? paramsProvider.getFloat(key) : 0;
    }

    /**
     * 获取int值
     */
    public static int getInt(String key) {
        ParamsProvider paramsProvider = GameConfig.getProvider();
        return paramsProvider != null ? paramsProvider.getInt(key) : 0;
    }

    /**
     * 获取long值
     */
    public static long getLong(String key) {
        ParamsProvider paramsProvider = GameConfig.getProvider();
        return paramsProvider != null ? paramsProvider.getLong(key) : 0;
    }

    /**
     * 获取short值
     */
    public static short getShort(String key) {
        ParamsProvider paramsProvider = GameConfig.getProvider();
        return paramsProvider != null ? paramsProvider.getShort(key) : 0;
    }

    /**
     * 获取String值
     */
    public static String getString(String key) {
        ParamsProvider paramsProvider = GameConfig.getProvider();
        // Unlike the numeric getters, the fallback here is null rather than an empty value, so
        // callers must null-check.
        return paramsProvider != null ? paramsProvider.getString(key) : null;
    }
}
