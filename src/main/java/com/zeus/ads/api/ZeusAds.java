/*
 * Public entry point of the ads layer: a lazily created singleton wrapping an implementation
 * object that ZeusApiImplManager looks up by class name. Nearly every call logs and forwards to
 * that object. When the lookup yields null, forwarding methods do nothing and queries return
 * false, null or 0. init and destroy are not run directly but wrapped in InitTask and DestroyTask
 * and handed to ZeusPlatform.runOnMainThread. Those tasks read and flip the shared initialized
 * flag, so each does its work once until the other one has run.
 */
package com.zeus.ads.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zeus.ads.api.plugin.OnAdRewardListener;
import com.zeus.core.api.ZeusApiImplManager;
import com.zeus.core.api.ZeusPlatform;

public final class ZeusAds implements IZeusAds {

    private static final String TAG = ZeusAds.class.getName();

    /**
     * volatile lets the unsynchronized first check in getInstance see an instance fully
     * constructed by another thread.
     */
    private static volatile IZeusAds instance;
    private static final Object lock = new Object();

    /**
     * Package-private so InitTask and DestroyTask can reach it; null when the lookup finds no
     * implementation.
     */
    IZeusAds apiImpl;

    /**
     * Read and flipped only by InitTask and DestroyTask, which makes repeated init or destroy
     * calls no-ops.
     */
    boolean initialized;

    private ZeusAds() {
        apiImpl = (IZeusAds) ZeusApiImplManager.getApiImplObject("com.zeus.ads.impl.ZeusAdsImpl");

        Log.d(TAG, "[ZeusAds create] " +apiImpl);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static IZeusAds getInstance() {
        if(null == instance) {
            synchronized(lock) {
                if(null == instance) {
                    instance = new ZeusAds();
                }
            }
        }

        return instance;
    }

    @Override
    public void init(Activity activity) {
        Log.d(TAG, "[Zeus ads init] v4.0.4");
        Log.d(TAG, "ZEUS_ADS_API_VERSION_CODE=40004");

        ZeusPlatform.getInstance().runOnMainThread(new InitTask(this, activity));
    }

    @Override
    public void setBlockAd(boolean blockAd) {
        Log.d(TAG, "[setBlockAd] isBlockAd=" +blockAd);
        if(null != apiImpl) {
            apiImpl.setBlockAd(blockAd);
        }
    }

    @Override
    public void setBlockAd(boolean blockAd, boolean isBlockSplashAd) {
        Log.d(TAG, "[setBlockAd] isBlockAd=" +blockAd +",isBlockSplashAd=" +isBlockSplashAd);
        if(null != apiImpl) {
            apiImpl.setBlockAd(blockAd, isBlockSplashAd);
        }
    }

    @Override
    public void gameUiShow(String info) {
        Log.d(TAG, "[gameUiShow] " +info);
        if(null != apiImpl) {
            apiImpl.gameUiShow(info);
        }
    }

    @Override
    public void gameUiClick (String info) {
        Log.d(TAG, "[gameUiClick] " +info);
        if(null != apiImpl) {
            apiImpl.gameUiClick(info);
        }
    }

    @Override
    public void setOnAdRewardListener(OnAdRewardListener listener) {
        Log.d(TAG, "[setOnAdRewardListener] " +listener);
        if(null != apiImpl) {
            apiImpl.setOnAdRewardListener(listener);
        }
    }

    @Override
    public boolean showAdTip() {
        // Short-circuits to false without any call when no implementation was loaded.
        return null != apiImpl && apiImpl.showAdTip();
    }

    @Override
    public void reportAdRewardComplete(String info) {
        Log.d(TAG, "[reportAdRewardComplete] " +info);
        if(null != apiImpl) {
            apiImpl.reportAdRewardComplete(info);
        }
    }

    @Override
    public boolean isIncludeAd() {
        return null != apiImpl && apiImpl.isIncludeAd();
    }

    @Override
    public Activity getActivity() {
        return null != apiImpl ? apiImpl.getActivity() : null;
    }

    @Override
    public Context getContext() {
        return null != apiImpl ? apiImpl.getContext() : null;
    }

    @Override
    public float getPayAmount() {
        return null != apiImpl ? apiImpl.getPayAmount() : 0;
    }

    @Override
    public float getNoAdAmount() {
        return null != apiImpl ? apiImpl.getNoAdAmount() : 0;
    }

    @Override
    public void destroy() {
        Log.d(TAG, "[destroy] ");

        ZeusPlatform.getInstance().runOnMainThread(new DestroyTask(this));
    }


    @Override
    public int getZeusAdsSdkVersionCode() {
        // Matches the code logged in init, so the two must be changed together.
        return 40004;
    }

    @Override
    public String getZeusAdsSdkVersionName() {
        return "v4.0.4";
    }

}
