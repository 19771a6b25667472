/*
 * Only logs a debug line when called; init does no other setup with the context.
 */
package com.zeus.ads.impl.internal.init;

import android.content.Context;

import com.zeus.log.api.LogUtils;

/**
 * 描述：组件初始化。视频回调接收器由 api 层的 CommonUtils（ZeusAds.init）注册，这里没有别的组件要初始化。
 */
public class ComponentInitializer {
    private static final String TAG = ComponentInitializer.class.getName();

    public static void init(Context context) {
        LogUtils.d(TAG, "[init] ");
    }
}
