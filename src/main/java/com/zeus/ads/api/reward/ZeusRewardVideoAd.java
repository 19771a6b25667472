/*
 * Process-wide facade for reward video ads that resolves a concrete implementation once, in its
 * private constructor, and forwards calls to it. load, show, loadAndShow and destroy are wrapped
 * in task objects and handed to ZeusPlatform.runOnMainThread; each task reads mRewardVideoAd when
 * it runs and skips a null delegate. isReady and setAdListener instead call the delegate directly
 * on the caller's thread. With no delegate, every ad call ends without effect and isReady returns
 * false.
 */
package com.zeus.ads.api.reward;

import android.app.Activity;
import android.util.Log;

import com.zeus.ads.api.packaged.PackagedAdProvider;
import com.zeus.core.api.ZeusApiImplManager;
import com.zeus.core.api.ZeusPlatform;

public class ZeusRewardVideoAd implements IZeusRewardVideoAd {
    private static final String TAG = ZeusRewardVideoAd.class.getName();

    private static final String I_ZEUS_REWARD_VIDEO = "com.zeus.ads.impl.reward.ZeusRewardVideoAdImpl";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile IZeusRewardVideoAd sInstance;

    /**
     * Package-private so the task classes in this package can reach it; it stays null when neither
     * lookup produced an implementation.
     */
    IZeusRewardVideoAd mRewardVideoAd;

    private ZeusRewardVideoAd() {
        mRewardVideoAd = (IZeusRewardVideoAd) ZeusApiImplManager.getApiImplObject(I_ZEUS_REWARD_VIDEO);
        // The packaged provider is tried only when the platform reports isNeedPackage; otherwise a
        // failed lookup leaves the delegate null.
        if (null == mRewardVideoAd) {
            if (ZeusPlatform.getInstance().isNeedPackage()) {
                mRewardVideoAd = PackagedAdProvider.getRewardVideoAd();
            }
        }
        Log.d(TAG, "[ZeusRewardVideoAd create] " + mRewardVideoAd);
    }

    public static IZeusRewardVideoAd getInstance() {
        if (sInstance == null) {
            synchronized (ZeusRewardVideoAd.class) {
                if (sInstance == null) {
                    sInstance = new ZeusRewardVideoAd();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void load(Activity activity) {
        Log.d(TAG, "[ZeusRewardVideoAd load] " + activity);
        ZeusPlatform.getInstance().runOnMainThread(new LoadRewardVideoTask(this, activity));
    }

    @Override
    public boolean isReady() {
        return mRewardVideoAd != null && mRewardVideoAd.isReady();
    }

    @Override
    public void show(Activity activity, String scene) {
        Log.d(TAG, "[ZeusRewardVideoAd show] " + scene);
        ZeusPlatform.getInstance().runOnMainThread(new ShowRewardVideoTask(this, activity, scene));
    }

    @Override
    public void loadAndShow(Activity activity, String scene) {
        Log.d(TAG, "[ZeusRewardVideoAd loadAndShow] " + scene);
        ZeusPlatform.getInstance().runOnMainThread(new LoadAndShowRewardVideoTask(this, activity, scene));
    }

    @Override
    public void setAdListener(IRewardVideoAdListener adListener) {
        Log.d(TAG, "[ZeusRewardVideoAd setAdListener] " + adListener);
        if (mRewardVideoAd != null) {
            mRewardVideoAd.setAdListener(adListener);
        }
    }

    @Override
    public void destroy() {
        Log.d(TAG, "[ZeusRewardVideoAd destroy] ");
        ZeusPlatform.getInstance().runOnMainThread(new DestroyRewardVideoTask(this));
    }
}
