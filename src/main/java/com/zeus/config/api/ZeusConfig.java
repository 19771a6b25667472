/*
 * Gives the game one shared config reader that passes typed reads to an implementation looked up
 * at runtime. getInstance builds it lazily under a lock. The constructor looks the implementation
 * up once, so whether one exists is fixed for the life of the process. Each getter checks it
 * first.
 */
package com.zeus.config.api;

import android.util.Log;

import com.zeus.core.api.ZeusApiImplManager;

/**
 * Singleton facade. It loads the implementation by class name, so it holds no compile-time
 * reference to ZeusConfigImpl; without one, every read gives its type's empty value.
 */
public class ZeusConfig implements IZeusConfig {

    private static final String TAG = ZeusConfig.class.getName();
    /**
     * Volatile so a thread that sees it non-null also sees the constructed fields; it is written
     * only inside the LOCK block.
     */
    private static volatile ZeusConfig sInstance;
    private static final Object LOCK = new Object();
    private static final String I_ZEUS_CONFIG = "com.zeus.config.impl.ZeusConfigImpl";
    private IZeusConfig mZeusConfig;

    private ZeusConfig() {
        // Looked up only here: if it comes back null, the singleton keeps no implementation,
        // because getInstance never rebuilds it.
        mZeusConfig = (IZeusConfig) ZeusApiImplManager.getApiImplObject(I_ZEUS_CONFIG);
        Log.d(TAG, "[IZeusConfig] " + mZeusConfig);
    }

    public static ZeusConfig getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                // Checked again under the lock because two threads can both pass the outer check;
                // only the first one constructs.
                if (sInstance == null) {
                    sInstance = new ZeusConfig();
                }
            }
        }
        return sInstance;
    }

    @Override
    public boolean getBoolean(String key) {
        // Short-circuits to false when there is no implementation.
        return mZeusConfig != null && mZeusConfig.getBoolean(key);
    }

    @Override
    public byte[] getByteArray(String key) {
        return mZeusConfig != null ? mZeusConfig.getByteArray(key) : null;
    }

    @Override
    public double getDouble(String key) {
        return mZeusConfig != null ? mZeusConfig.getDouble(key) : 0;
    }

    @Override
    public float getFloat(String key) {
        return mZeusConfig != null ? mZeusConfig.getFloat(key) : 0;
    }

    @Override
    public int getInt(String key) {
        return mZeusConfig != null ? mZeusConfig.getInt(key) : 0;
    }

    @Override
    public long getLong(String key) {
        return mZeusConfig != null ? mZeusConfig.getLong(key) : 0;
    }

    @Override
    public String getString(String key) {
        return mZeusConfig != null ? mZeusConfig.getString(key) : null;
    }
}
