/*
 * create returns a new instance each time; load reports CODE_FULL_SCREEN_VIDEO_ERROR to the stored
 * listener, show and loadAndShow reach that same error through load, and isReady is always false.
 */
package com.zeus.ads.api.fallback;

import android.app.Activity;

import com.zeus.ads.api.ZeusAdsCode;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.fullscreenvideo.IZeusFullScreenVideoAd;

/**
 * Full-screen video of a build without impl classes: never ready, every load or show answers an
 * error.
 */
public class FullScreenVideoAdFallback implements IZeusFullScreenVideoAd {
    private IFullScreenVideoAdListener listener;

    public static IZeusFullScreenVideoAd create() {
        return new FullScreenVideoAdFallback();
    }

    @Override
    public void setAdListener(IFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void load(Activity activity) {
        // A listener set after this call hears nothing about this load.
        if (listener != null) {
            listener.onAdError(ZeusAdsCode.CODE_FULL_SCREEN_VIDEO_ERROR, "no full screen video ad in this build");
        }
    }

    @Override
    public void show(Activity activity, String adScene) {
        load(activity);
    }

    @Override
    public void loadAndShow(Activity activity, String adScene) {
        load(activity);
    }

    /**
     * Nothing was ever loaded, so destroy has nothing to free.
     */
    @Override
    public void destroy() {
    }
}
