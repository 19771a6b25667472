/*
 * Public full-screen video ad API implemented by ZeusFullScreenVideoAd; load takes an activity,
 * and the scene is passed to show or loadAndShow.
 */
package com.zeus.ads.api.fullscreenvideo;

import android.app.Activity;

/**
 * 全屏视频广告
 */
public interface IZeusFullScreenVideoAd {

    public void setAdListener(IFullScreenVideoAdListener listener);

    public boolean isReady();

    public void load(Activity activity);

    public void show(Activity activity, String adScene);

    public void loadAndShow(Activity activity, String adScene);

    public void destroy();
}
