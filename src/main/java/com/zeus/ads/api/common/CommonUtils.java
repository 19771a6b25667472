/*
 * Thin static wrappers over VideoCallbacks; pair init with destroy so the receiver registered by
 * init is unregistered again.
 */
package com.zeus.ads.api.common;

import android.app.Activity;

import com.zeus.ads.api.video.VideoCallbacks;

/**
 * 通用工具类：视频回调接收器的注册与注销（注册时也把随包视频复制到缓存）
 */
public class CommonUtils {

    public static void init(Activity activity) {
        VideoCallbacks.initialize(activity);
    }

    public static void destroy() {
        VideoCallbacks.unregisterReceiver();
    }
}
