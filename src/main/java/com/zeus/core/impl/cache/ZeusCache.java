/*
 * Thin singleton that routes each read and write through SPUtils with the SDK's current Context.
 * It keeps no state of its own, so every call goes to the preferences store. ServerConfigService
 * saves its last good server response here under a per-endpoint key.
 */
package com.zeus.core.impl.cache;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.utils.SPUtils;

/**
 * The SDK's persistent key/value cache, kept in SPUtils' preferences file. A missing key reads as
 * "", false or 0.
 */
public class ZeusCache {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final ZeusCache INSTANCE = new ZeusCache();

    private ZeusCache() {
    }

    public static ZeusCache getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        // Every method fetches ZeusSDK's Context at call time, so all of them depend on the SDK
        // already holding one.
        return SPUtils.getString(ZeusSDK.getInstance().getContext(), key);
    }

    public boolean getBoolean(String key) {
        return SPUtils.getBoolean(ZeusSDK.getInstance().getContext(), key);
    }

    public int getInt(String key) {
        return SPUtils.getInt(ZeusSDK.getInstance().getContext(), key);
    }

    public long getLong(String key) {
        return SPUtils.getLong(ZeusSDK.getInstance().getContext(), key);
    }

    public void saveString(String key, String value) {
        SPUtils.saveString(ZeusSDK.getInstance().getContext(), key, value);
    }

    public void saveBoolean(String key, boolean value) {
        SPUtils.saveBoolean(ZeusSDK.getInstance().getContext(), key, value);
    }

    public void saveInt(String key, int value) {
        SPUtils.saveInt(ZeusSDK.getInstance().getContext(), key, value);
    }

    public void saveLong(String key, long value) {
        SPUtils.saveLong(ZeusSDK.getInstance().getContext(), key, value);
    }

    public void delete(String key) {
        // Removes the key, after which reads give the missing-key value.
        SPUtils.remove(ZeusSDK.getInstance().getContext(), key);
    }
}
