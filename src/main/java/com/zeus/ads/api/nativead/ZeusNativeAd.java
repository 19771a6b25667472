/*
 * Process-wide native ad facade: getInstance builds one instance, whose constructor picks a
 * delegate IZeusNativeAd by class name through ZeusApiImplManager and falls back to
 * NativeAdFactory. load, show, loadAndShow, hide and destroy log, then post a task through
 * runOnMainThread, so they may return before the work runs. Each task reads mNativeAd at run time.
 * isReady and setAdListener act on the delegate directly, on the caller's thread. A null delegate
 * makes every call a no-op and makes isReady return false.
 */
package com.zeus.ads.api.nativead;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.zeus.ads.api.factory.NativeAdFactory;
import com.zeus.core.api.ZeusApiImplManager;
import com.zeus.core.api.ZeusPlatform;

/**
 * 单例，调用均转发到主线程上的具体实现执行。
 */
public class ZeusNativeAd implements IZeusNativeAd {
    private static final String TAG = ZeusNativeAd.class.getName();
    /**
     * Class name given to ZeusApiImplManager; an implementation found by this lookup wins over the
     * factory.
     */
    private static final String I_ZEUS_NATIVE = "com.zeus.ads.impl.nativead.ZeusNativeAdImpl";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile IZeusNativeAd sInstance = null;

    public static IZeusNativeAd getInstance() {
        if (sInstance == null) {
            synchronized (ZeusNativeAd.class) {
                if (sInstance == null) {
                    sInstance = new ZeusNativeAd();
                }
            }
        }
        return sInstance;
    }

    /**
     * Package-private so the task classes can read it when they run. It is assigned only in the
     * constructor and may stay null.
     */
    IZeusNativeAd mNativeAd;

    private ZeusNativeAd() {
        mNativeAd = (IZeusNativeAd) ZeusApiImplManager.getApiImplObject(I_ZEUS_NATIVE);
        // The factory fallback is used only when the lookup returned null and isNeedPackage is
        // true; otherwise a null delegate is kept.
        if (mNativeAd == null && ZeusPlatform.getInstance().isNeedPackage()) {
            mNativeAd = NativeAdFactory.create();
        }
        Log.d(TAG, "[ZeusNativeAd create] " + mNativeAd);
    }

    @Override
    public void destroy() {
        Log.d(TAG, "[ZeusNativeAd destroy] ");
        ZeusPlatform.getInstance().runOnMainThread(new DestroyTask(this));
    }

    @Override
    public boolean isReady() {
        return mNativeAd != null && mNativeAd.isReady();
    }

    @Override
    public void hide() {
        Log.d(TAG, "[ZeusNativeAd hide] ");
        ZeusPlatform.getInstance().runOnMainThread(new HideTask(this));
    }

    @Override
    public void load(Activity activity) {
        Log.d(TAG, "[ZeusNativeAd load] " + activity);
        ZeusPlatform.getInstance().runOnMainThread(new LoadTask(this, activity));
    }

    @Override
    public void loadAndShow(Activity activity, ViewGroup container, String scene) {
        Log.d(TAG, "[ZeusNativeAd loadAndShow] scene=" + scene);
        ZeusPlatform.getInstance().runOnMainThread(new LoadAndShowTask(this, activity, container, scene));
    }

    @Override
    public void loadAndShow(final Activity activity, final String scene, final int x, final int y, final int width, final int height) {
        Log.d(TAG, "[ZeusNativeAd loadAndShow] scene=" + scene + ",x=" + x + ",y=" + y + ",width=" + width + ",height=" + height);
        ZeusPlatform.getInstance().runOnMainThread(new LoadAndShowRectTask(this, activity, scene, x, y, width, height));
    }

    @Override
    public void setAdListener(INativeAdListener nativeAdListener) {
        Log.d(TAG, "[ZeusNativeAd setAdListener] " + nativeAdListener);
        // Applied at once rather than posted, so a listener set before load on the same thread is
        // already in place when the LoadTask is created.
        if (mNativeAd != null) {
            mNativeAd.setAdListener(nativeAdListener);
        }
    }

    @Override
    public void show(Activity activity, ViewGroup container, String scene) {
        Log.d(TAG, "[ZeusNativeAd show] scene=" + scene);
        ZeusPlatform.getInstance().runOnMainThread(new ShowTask(this, activity, container, scene));
    }

    @Override
    public void show(final Activity activity, final String scene, final int x, final int y, final int width, final int height) {
        Log.d(TAG, "[ZeusNativeAd show] scene=" + scene + ",x=" + x + ",y=" + y + ",width=" + width + ",height=" + height);
        ZeusPlatform.getInstance().runOnMainThread(new ShowRectTask(this, activity, scene, x, y, width, height));
    }
}
