/*
 * Lazily created singleton that holds the parsed ConfigInfo, which ConfigParseTask writes and the
 * typed getters read. Parsing and fetching are both posted through ZeusSDK.post instead of running
 * on the caller's thread. Every getter reads the stored string for a key and converts it, falling
 * back to false, 0 or an empty array when the key is empty, missing, or its value lacks the
 * expected form.
 */
package com.zeus.abtesting.config;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.abtesting.core.entity.ConfigInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.NumberUtils;

public class ConfigManager {

    static final String TAG = ConfigManager.class.getName();

    private static ConfigManager sInstance;
    private static final Object LOCK = new Object();
    /**
     * Stays null until a parse succeeds, and ConfigParseTask replaces it as a whole object.
     */
    ConfigInfo configInfo;

    private ConfigManager() {}

    public static ConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new ConfigManager();
                }
            }
        }
        return sInstance;
    }

    private String getConfigValue(String key) {
        // Returns null for an empty key, for a key the map lacks, or when no config is loaded.
        return !TextUtils.isEmpty(key) && containsKey(key) ? configInfo.getConfig().get(key) : null;
    }

    final void parseConfig(String json) {
        ZeusSDK.getInstance().post(new ConfigParseTask(this, json));
    }

    public void init(Context context) {
        // The cache holds the JSON from the last valid parse; on a first run it is empty and the
        // parse task returns at once.
        parseConfig(ZeusCache.getInstance().getString("cache_ab_testing_data"));
    }

    public boolean containsKey(String key) {
        return configInfo != null && configInfo.getConfig() != null && configInfo.getConfig().containsKey(key);
    }

    public String getTag() {
        return configInfo != null ? configInfo.getTag() : null;
    }

    public boolean getBoolean(String key) {
        final String valueStr = getConfigValue(key);
        // Boolean.valueOf is true only for "true" in any letter case, so "TRUE" gives true and "1"
        // gives false.
        return !TextUtils.isEmpty(valueStr) && NumberUtils.isBoolean(valueStr) && Boolean.valueOf(valueStr);
    }

    public byte[] getByteArray(String key) {
        final String valueStr = getConfigValue(key);
        // getBytes uses the platform default charset; a missing or empty value yields a
        // zero-length array, never null.
        return !TextUtils.isEmpty(valueStr) ? valueStr.getBytes() : new byte[0];
    }

    public double getDouble(String key) {
        final String valueStr = getConfigValue(key);
        // For example "1.5" gives 1.5, while "abc" or a missing key gives 0.
        return !TextUtils.isEmpty(valueStr) && NumberUtils.isFloat(valueStr) ? Double.valueOf(valueStr) : 0;
    }

    public void fetchConfig() {
        ZeusSDK.getInstance().post(new ConfigFetchTask(this));
    }

    public float getFloat(String key) {
        final String valueStr = getConfigValue(key);
        return !TextUtils.isEmpty(valueStr) && NumberUtils.isFloat(valueStr) ? Float.valueOf(valueStr) : 0;
    }

    public int getInt(String key) {
        final String valueStr = getConfigValue(key);
        // For example "42" gives 42; a value NumberUtils.isNumber rejects gives 0.
        return !TextUtils.isEmpty(valueStr) && NumberUtils.isNumber(valueStr) ? Integer.valueOf(valueStr) : 0;
    }

    public long getLong(String key) {
        final String valueStr = getConfigValue(key);
        return !TextUtils.isEmpty(valueStr) && NumberUtils.isNumber(valueStr) ? Long.valueOf(valueStr) : 0;
    }

    public String getString(String key) {
        return getConfigValue(key);
    }
}
