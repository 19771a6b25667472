/*
 * Logs the device's network type and operator type at debug level. Nothing is stored and no device
 * identifier is read.
 */
package com.zeus.ads.impl.internal.init.device;

import android.content.Context;

import com.zeus.ads.api.utils.NetworkUtils;
import com.zeus.log.api.LogUtils;

/**
 * 描述：设备信息初始化。没有广告网络需要设备标识，只记下网络状态。
 */
public class DeviceInitializer {
    private static final String TAG = DeviceInitializer.class.getName();

    public static void init(Context context) {
        LogUtils.d(TAG, "[device] network=" + NetworkUtils.getNetworkType(context)
                + ",operator=" + NetworkUtils.getOperatorType(context));
    }
}
