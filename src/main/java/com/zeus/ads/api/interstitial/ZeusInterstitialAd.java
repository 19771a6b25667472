/*
 * Lazily built singleton that forwards interstitial ad calls to an IZeusInterstitialAd found by
 * class name through ZeusApiImplManager. When the lookup returns null and ZeusPlatform reports
 * isNeedPackage, it uses InterstitialAdFallback instead. setAdListener and isReady reach the
 * implementation at once on the caller's thread; load, show, loadAndShow and destroy wrap their
 * arguments in task objects given to runOnMainThread. Each path guards against a null
 * implementation, so with none every call is a no-op and isReady is false.
 */
package com.zeus.ads.api.interstitial;

import android.app.Activity;
import android.util.Log;

import com.zeus.ads.api.fallback.InterstitialAdFallback;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.core.api.ZeusApiImplManager;
import com.zeus.core.api.ZeusPlatform;

/**
 * 插屏广告
 */
public class ZeusInterstitialAd implements IZeusInterstitialAd {

    private static final String TAG = ZeusInterstitialAd.class.getName();

    /**
     * Class name looked up through ZeusApiImplManager; the returned object is cast to
     * IZeusInterstitialAd.
     */
    private static final String I_ZEUS_INTERSTITIAL = "com.zeus.ads.impl.interstitial.ZeusInterstitialAdImpl";

    private static volatile IZeusInterstitialAd sInstance;

    /**
     * Package-private and read by the interstitial task classes when they run; null if neither the
     * lookup nor the fallback supplied an object.
     */
    IZeusInterstitialAd mInterstitialAd;

    private ZeusInterstitialAd() {
        mInterstitialAd = (IZeusInterstitialAd) ZeusApiImplManager.getApiImplObject(I_ZEUS_INTERSTITIAL);

        if(mInterstitialAd == null && ZeusPlatform.getInstance().isNeedPackage()) {
            mInterstitialAd = InterstitialAdFallback.create();
        }

        Log.d(TAG, "[ZeusInterstitialAd create] " + mInterstitialAd);
    }

    public static IZeusInterstitialAd getInstance() {
        // Double-checked locking: the second check inside the lock keeps two threads that both saw
        // null from building two instances.
        if(sInstance == null) {
            synchronized (ZeusInterstitialAd.class) {
                if(sInstance == null) {
                    sInstance = new ZeusInterstitialAd();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void setAdListener(IAdListener listener) {
        Log.d(TAG, "[ZeusInterstitialAd setAdListener] " + listener);
        if(mInterstitialAd != null) {
            mInterstitialAd.setAdListener(listener);
        }
    }

    @Override
    public boolean isReady() {
        return mInterstitialAd != null && mInterstitialAd.isReady();
    }

    @Override
    public void load(Activity activity) {
        Log.d(TAG, "[ZeusInterstitialAd load] " + activity);
        // The task reads mInterstitialAd when it runs, not when it is posted.
        ZeusPlatform.getInstance().runOnMainThread(new InterstitialLoadTask(this, activity));
    }

    @Override
    public void show(Activity activity, String adScene) {
        Log.d(TAG, "[ZeusInterstitialAd show] " + adScene);
        ZeusPlatform.getInstance().runOnMainThread(new InterstitialShowTask(this, activity, adScene));
    }

    @Override
    public void loadAndShow(Activity activity, String adScene) {
        Log.d(TAG, "[ZeusInterstitialAd loadAndShow] " + adScene);
        ZeusPlatform.getInstance().runOnMainThread(new InterstitialLoadAndShowTask(this, activity, adScene));
    }

    @Override
    public void destroy() {
        Log.d(TAG, "[ZeusInterstitialAd destroy] ");
        ZeusPlatform.getInstance().runOnMainThread(new InterstitialDestroyTask(this));
    }
}
