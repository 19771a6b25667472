/*
 * Lazily built singleton facade for full-screen video ads. The constructor looks up an
 * IZeusFullScreenVideoAd implementation by class name through ZeusApiImplManager; if none is found
 * while ZeusPlatform reports isNeedPackage, it uses FullScreenVideoAdFallback instead.
 * setAdListener and isReady call that implementation directly on the caller's thread. Load, show,
 * loadAndShow and destroy each capture their arguments in a task handed to runOnMainThread. Every
 * path checks for a null implementation, so without one all calls do nothing and isReady returns
 * false.
 */
package com.zeus.ads.api.fullscreenvideo;

import android.app.Activity;
import android.util.Log;

import com.zeus.ads.api.fallback.FullScreenVideoAdFallback;
import com.zeus.core.api.ZeusApiImplManager;
import com.zeus.core.api.ZeusPlatform;

public class ZeusFullScreenVideoAd implements IZeusFullScreenVideoAd {

    private static final String TAG = ZeusFullScreenVideoAd.class.getName();

    /**
     * Class name given to ZeusApiImplManager; the object it returns is cast to
     * IZeusFullScreenVideoAd.
     */
    private static final String I_ZEUS_FULL_SCREEN_VIDEO = "com.zeus.ads.impl.fullscreenvideo.ZeusFullScreenVideoAdImpl";

    private static volatile IZeusFullScreenVideoAd sInstance;

    /**
     * Package-private and read by the task classes in this package when they run; null if neither
     * the lookup nor the fallback supplied an object.
     */
    IZeusFullScreenVideoAd mFullScreenVideoAd;

    private ZeusFullScreenVideoAd() {
        mFullScreenVideoAd = (IZeusFullScreenVideoAd) ZeusApiImplManager.getApiImplObject(I_ZEUS_FULL_SCREEN_VIDEO);

        if(mFullScreenVideoAd == null && ZeusPlatform.getInstance().isNeedPackage()) {
            mFullScreenVideoAd = FullScreenVideoAdFallback.create();
        }

        Log.d(TAG, "[ZeusFullScreenVideoAd create] " + mFullScreenVideoAd);
    }

    public static IZeusFullScreenVideoAd getInstance() {
        // Double-checked locking; volatile makes the unlocked first check see a fully built
        // instance, and the second check stops two threads from each building one.
        if(sInstance == null) {
            synchronized (ZeusFullScreenVideoAd.class) {
                if(sInstance == null) {
                    sInstance = new ZeusFullScreenVideoAd();
                }
            }
        }
        return sInstance;
    }


    @Override
    public void setAdListener(IFullScreenVideoAdListener listener) {
        Log.d(TAG, "[ZeusFullScreenVideoAd setAdListener] " + listener);
        if(mFullScreenVideoAd != null) {
            mFullScreenVideoAd.setAdListener(listener);
        }
    }


    @Override
    public boolean isReady() {
        return mFullScreenVideoAd != null && mFullScreenVideoAd.isReady();
    }

    @Override
    public void load(Activity activity) {
        Log.d(TAG, "[ZeusFullScreenVideoAd load] " + activity);
        // Tasks read mFullScreenVideoAd when they run, not when they are posted.
        ZeusPlatform.getInstance().runOnMainThread(new FullScreenVideoLoadTask(this, activity));
    }

    @Override
    public void show(Activity activity, String adScene) {
        Log.d(TAG, "[ZeusFullScreenVideoAd show] " + adScene);
        ZeusPlatform.getInstance().runOnMainThread(new FullScreenVideoShowTask(this, activity, adScene));
    }

    @Override
    public void loadAndShow(Activity activity, String adScene) {
        Log.d(TAG, "[ZeusFullScreenVideoAd loadAndShow] " + adScene);
        ZeusPlatform.getInstance().runOnMainThread(new FullScreenVideoLoadAndShowTask(this, activity, adScene));
    }

    @Override
    public void destroy() {
        Log.d(TAG, "[ZeusFullScreenVideoAd destroy] ");
        ZeusPlatform.getInstance().runOnMainThread(new FullScreenVideoDestroyTask(this));
    }
}
