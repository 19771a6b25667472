package com.zeus.ads.impl.internal.init;

import android.content.Context;

import com.zeus.ads.api.video.VideoCallbacks;

/**
 * 描述：组件初始化（视频回调接收器与随包视频）
 */
public class ComponentInitializer {

    public static void init(Context context) {
        VideoCallbacks.initialize(context);
    }
}
