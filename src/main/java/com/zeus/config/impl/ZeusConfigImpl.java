/*
 * Serves typed configuration reads by logging each requested key at debug level and handing the
 * lookup to the shared storage manager singleton. Each getter is stateless and adds nothing beyond
 * the log line, so missing keys, defaults and thread behaviour are whatever the storage manager
 * returns for that key.
 */
package com.zeus.config.impl;

import com.zeus.config.api.IZeusConfig;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.log.api.LogUtils;

public class ZeusConfigImpl implements IZeusConfig {

    /**
     * Fully qualified class name, used as the log tag for every getter below.
     */
    private static final String TAG = ZeusConfigImpl.class.getName();

    @Override
    public boolean getBoolean(String key) {
        LogUtils.d(TAG, "[getBoolean] " + key);
        // The singleton is fetched on every call rather than cached, so this class holds no
        // reference to storage between reads.
        return ZeusStorageManager.getInstance().getBoolean(key);
    }

    @Override
    public byte[] getByteArray(String key) {
        LogUtils.d(TAG, "[getByteArray] " + key);
        return ZeusStorageManager.getInstance().getByteArray(key);
    }

    @Override
    public double getDouble(String key) {
        LogUtils.d(TAG, "[getDouble] " + key);
        return ZeusStorageManager.getInstance().getDouble(key);
    }

    @Override
    public float getFloat(String key) {
        LogUtils.d(TAG, "[getFloat] " + key);
        return ZeusStorageManager.getInstance().getFloat(key);
    }

    @Override
    public int getInt(String key) {
        LogUtils.d(TAG, "[getInt] " + key);
        return ZeusStorageManager.getInstance().getInt(key);
    }

    @Override
    public long getLong(String key) {
        LogUtils.d(TAG, "[getLong] " + key);
        return ZeusStorageManager.getInstance().getLong(key);
    }

    @Override
    public String getString(String key) {
        LogUtils.d(TAG, "[getString] " + key);
        return ZeusStorageManager.getInstance().getString(key);
    }

}
