/*
 * Lazily created singleton that forwards each banner call to a delegate IZeusBannerAd, which it
 * looks up by class name and, failing that, may take from a fallback factory. destroy, hide and
 * show each wrap the call in a task posted through ZeusPlatform.runOnMainThread, while
 * setAdListener is forwarded at once on the caller's thread. The tasks read the shared mBannerAd
 * field when they run and do nothing if it is null.
 */
package com.zeus.ads.api.banner;

import android.app.Activity;
import android.util.Log;

import com.zeus.ads.api.fallback.FallbackAdFactory;
import com.zeus.core.api.ZeusApiImplManager;
import com.zeus.core.api.ZeusPlatform;

public class ZeusBannerAd implements IZeusBannerAd {

    private static final String TAG = ZeusBannerAd.class.getName();

    private static final String I_ZEUS_BANNER = "com.zeus.ads.impl.banner.ZeusBannerAdImpl";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile IZeusBannerAd sInstance;

    /**
     * Package-private so the Banner*Task classes can read it; set only in the constructor and null
     * when neither lookup yields an object, which every use checks.
     */
    IZeusBannerAd mBannerAd;

    private ZeusBannerAd() {
        mBannerAd = (IZeusBannerAd) ZeusApiImplManager.getApiImplObject(I_ZEUS_BANNER);
        // The fallback is used only when the class-name lookup returns null and isNeedPackage is
        // true; otherwise a null delegate turns every call into a no-op.
        if (mBannerAd == null && ZeusPlatform.getInstance().isNeedPackage()) {
            mBannerAd = FallbackAdFactory.createBannerAd();
        }

        Log.d(TAG, "[ZeusBannerAd create] " + mBannerAd);
    }

    public static IZeusBannerAd getInstance() {
        // The first check skips locking once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from each building an instance.
        if (sInstance == null) {
            synchronized (ZeusBannerAd.class) {
                if (sInstance == null) {
                    sInstance = new ZeusBannerAd();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void destroy() {
        Log.d(TAG, "[ZeusBannerAd destroy] ");
        // destroy leaves mBannerAd and sInstance set, so getInstance keeps returning this object
        // with the same delegate afterwards.
        ZeusPlatform.getInstance().runOnMainThread(new BannerDestroyTask(this));
    }

    @Override
    public void hide() {
        Log.d(TAG, "[ZeusBannerAd hide] ");
        ZeusPlatform.getInstance().runOnMainThread(new BannerHideTask(this));
    }

    @Override
    public void setAdListener(IBannerAdListener adListener) {
        Log.d(TAG, "[ZeusBannerAd setAdListener] " + adListener);
        if (mBannerAd != null) {
            mBannerAd.setAdListener(adListener);
        }
    }

    @Override
    public void show(final Activity activity, final BannerGravity gravity, final String unitId) {
        Log.d(TAG, "[ZeusBannerAd show] " + unitId);
        // The value named unitId here is stored by BannerShowTask as scene and passed unchanged as
        // the delegate's third argument.
        ZeusPlatform.getInstance().runOnMainThread(new BannerShowTask(this, activity, gravity, unitId));
    }
}
