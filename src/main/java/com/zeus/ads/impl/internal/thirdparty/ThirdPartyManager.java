/*
 * Lazily created singleton whose init and destroy only write debug log lines. No third-party SDK
 * is loaded or released.
 */
package com.zeus.ads.impl.internal.thirdparty;

import android.content.Context;

import com.zeus.log.api.LogUtils;

/**
 * 描述：第三方广告 SDK 管理。此构建不带第三方 SDK，只记录调用。
 */
public class ThirdPartyManager {
    private static final String TAG = ThirdPartyManager.class.getName();
    /**
     * Volatile so the double-checked locking in getInstance never returns a partly built instance.
     */
    private static volatile ThirdPartyManager instance;

    private ThirdPartyManager() {
    }

    public static ThirdPartyManager getInstance() {
        if (instance == null) {
            synchronized (ThirdPartyManager.class) {
                if (instance == null) {
                    instance = new ThirdPartyManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        LogUtils.d(TAG, "[init] no third-party sdk");
    }

    public void destroy() {
        LogUtils.d(TAG, "[destroy] ");
    }
}
