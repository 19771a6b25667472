/*
 * Adds video play start and finish callbacks to the base IAdListener callbacks.
 */
package com.zeus.ads.api.fullscreenvideo;

import com.zeus.ads.api.plugin.IAdListener;

/**
 * 全屏视频广告监听
 *
 */
public interface IFullScreenVideoAdListener extends IAdListener {

    public void onVideoPlayStart();
    public void onVideoPlayFinish();
}
