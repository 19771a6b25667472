/*
 * Full-screen video facade that forwards each call to FullScreenVideoAdManager.getInstance(),
 * holding no state itself. It offers separate load, isReady and show steps next to a combined
 * loadAndShow, plus listener setup and destroy.
 */
package com.zeus.ads.impl.fullscreenvideo;

import android.app.Activity;

import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.fullscreenvideo.IZeusFullScreenVideoAd;
import com.zeus.ads.impl.internal.ads.fullscreenvideo.FullScreenVideoAdManager;

/**
 * 描述：全屏视频广告
 */
public class ZeusFullScreenVideoAdImpl implements IZeusFullScreenVideoAd {

    @Override
    public void setAdListener(IFullScreenVideoAdListener adListener) {
        FullScreenVideoAdManager.getInstance().setAdListener(adListener);
    }

    @Override
    public void load(Activity activity) {
        FullScreenVideoAdManager.getInstance().load(activity);
    }

    @Override
    public boolean isReady() {
        return FullScreenVideoAdManager.getInstance().isReady();
    }

    @Override
    public void show(Activity activity, String location) {
        FullScreenVideoAdManager.getInstance().show(activity, location);
    }

    @Override
    public void loadAndShow(Activity activity, String location) {
        // Passes false as the manager's third argument in every call, so users of this facade
        // cannot choose that value.
        FullScreenVideoAdManager.getInstance().loadAndShow(activity, location, false);
    }

    @Override
    public void destroy() {
        FullScreenVideoAdManager.getInstance().destroy();
    }
}
