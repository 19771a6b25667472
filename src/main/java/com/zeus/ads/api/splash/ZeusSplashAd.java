/*
 * Singleton splash ad facade that resolves its implementation once, in the private constructor,
 * and forwards calls to it. Both show overloads and destroy are wrapped in tasks and passed to
 * ZeusPlatform.runOnMainThread. Each task reads mSplashAd when it runs and skips a null one, while
 * setAdListener calls the delegate on the caller's thread. Unlike the reward facade, a failed
 * lookup has no packaged fallback, so mSplashAd then stays null for the life of the instance.
 */
package com.zeus.ads.api.splash;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.zeus.core.api.ZeusApiImplManager;
import com.zeus.core.api.ZeusPlatform;

public final class ZeusSplashAd implements IZeusSplashAd {
    private static final String TAG = ZeusSplashAd.class.getName();

    private static final String I_ZEUS_SPLASH = "com.zeus.ads.impl.splash.ZeusSplashAdImpl";

    private static volatile IZeusSplashAd sInstance;

    IZeusSplashAd mSplashAd;

    private ZeusSplashAd() {
        // This is the only lookup path; a null result is logged, and every later call then finds
        // no delegate.
        mSplashAd = (IZeusSplashAd) ZeusApiImplManager.getApiImplObject(I_ZEUS_SPLASH);
        Log.d(TAG, "[ZeusSplashAd create] " + mSplashAd);
    }

    public static IZeusSplashAd getInstance() {
        if (sInstance == null) {
            synchronized (ZeusSplashAd.class) {
                if (sInstance == null) {
                    sInstance = new ZeusSplashAd();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void show(Activity activity, String scene){
        Log.d(TAG, "[ZeusSplashAd show] " + scene);
        ZeusPlatform.getInstance().runOnMainThread(new ShowSplashAdSceneTask(this, activity, scene));
    }

    @Override
    public void show(Activity activity, ViewGroup container, int orientation, String scene) {
        Log.d(TAG, "[ZeusSplashAd show] " + scene);
        ZeusPlatform.getInstance().runOnMainThread(new ShowSplashAdTask(this, activity, container, orientation, scene));
    }

    @Override
    public void setAdListener(ISplashAdListener adListener) {
        Log.d(TAG, "[ZeusSplashAd setAdListener] " + adListener);
        if (mSplashAd != null) {
            mSplashAd.setAdListener(adListener);
        }
    }

    @Override
    public void destroy() {
        Log.d(TAG, "[ZeusSplashAd destroy] ");
        ZeusPlatform.getInstance().runOnMainThread(new DestroySplashAdTask(this));
    }

}
