/*
 * Lazily created singleton that holds the asset default values, which ConfigLoadTask fills after
 * init posts it. Each typed getter checks the key through hasDefaultKey, validates the text with
 * NumberUtils, and parses it. A missing or invalid value gives false, 0, an empty array or null.
 * Until loading finishes, every lookup logs a warning and returns that fallback.
 */
package com.zeus.core.impl.storage;

import android.content.Context;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.utils.NumberUtils;
import com.zeus.log.api.LogUtils;

import java.util.Map;

/**
 * 管理默认配置Assets中的参数结果
 */
public class DefaultConfigManager {

    private static final String TAG = DefaultConfigManager.class.getName();
    private static DefaultConfigManager instance;
    private static final Object lock = new Object();
    /**
     * Package-private so ConfigLoadTask can assign it; null until the load task has run.
     */
    Map<String, String> defaults;

    public static DefaultConfigManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads from both creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DefaultConfigManager();
                }
            }
        }
        return instance;
    }

    private DefaultConfigManager() {
    }

    /**
     * Returns false in two cases, map not yet loaded and key absent, and logs a different warning
     * for each, so callers read defaults only after a true result.
     */
    private boolean hasDefaultKey(String name) {
        boolean contains;
        if (defaults != null) {
            contains = defaults.containsKey(name);
            if (!contains) {
                LogUtils.w(TAG, "[containsKey] not found default config key:" + name);
            }
        } else {
            LogUtils.w(TAG, "[containsKey] not found default config:" + name);
            contains = false;
        }
        return contains;
    }

    public void release() {

    }

    public boolean getBoolean(String name) {
        if (hasDefaultKey(name)) {
            String value = defaults.get(name);
            // Any value that fails isBoolean gives false, the same as "false" or a missing key.
            return value != null && NumberUtils.isBoolean(value) && Boolean.parseBoolean(value);
        } else {
            return false;
        }
    }

    public byte[] getByteArray(String name) {
        if (hasDefaultKey(name)) {
            String value = defaults.get(name);
            if (value != null) {
                // getBytes uses the platform default charset.
                return value.getBytes();
            } else {
                return new byte[0];
            }
        } else {
            return new byte[0];
        }
    }

    public double getDouble(String name) {
        // Same rule as the other number getters: a missing or non-numeric value gives 0.
        String value = hasDefaultKey(name) ? defaults.get(name) : null;
        return value != null && NumberUtils.isFloat(value) ? Double.parseDouble(value) : 0;
    }

    public float getFloat(String name) {
        if (hasDefaultKey(name)) {
            String value = defaults.get(name);
            return value != null && NumberUtils.isFloat(value) ? Float.parseFloat(value) : 0;
        } else {
            return 0;
        }
    }

    public int getInt(String name) {
        if (hasDefaultKey(name)) {
            String value = defaults.get(name);
            // Non-numeric text such as "abc" gives 0 instead of reaching parseInt.
            return value != null && NumberUtils.isNumber(value) ? Integer.parseInt(value) : 0;
        } else {
            return 0;
        }
    }

    public long getLong(String name) {
        if (hasDefaultKey(name)) {
            String value = defaults.get(name);
            return value != null && NumberUtils.isNumber(value) ? Long.parseLong(value) : 0;
        } else {
            return 0;
        }
    }

    public String getString(String name) {
        // A missing key gives null, not an empty string.
        return hasDefaultKey(name) ? defaults.get(name) : null;
    }

    /**
     * Returns before the asset is parsed; getters called right after can still see a null map.
     */
    public void init(Context context) {
        LogUtils.d(TAG, "[zeus default config init] ");
        ZeusSDK.getInstance().post(new ConfigLoadTask(this, context));
    }
}
