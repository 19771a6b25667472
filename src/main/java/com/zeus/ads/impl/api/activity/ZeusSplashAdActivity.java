/*
 * Splash ad screen that only finishes when done instead of starting another activity, using
 * SwitchSplashAd and SwitchSplashAdListener. onCreate builds an empty full-screen container and
 * shows the ad for the intent's scene. TimeoutHandler enforces an 8 s load limit and a 10 s show
 * limit. next() finishes on its second effective call, and back and home stay blocked until a
 * click, close or error.
 */
package com.zeus.ads.impl.api.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.ads.api.Constants;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.impl.core.ads.splash.SwitchSplashAd;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;

public class ZeusSplashAdActivity extends ZeusAdsTranslucentActivity {
    private static final int LOAD_AD_TIME_OUT = 8000;
    private static final int MSG_LOAD_AD = 1;
    static final int MSG_SHOW_AD = 2;

    static final String TAG = ZeusSplashAdActivity.class.getName();
    /**
     * Static and package-visible because the listener and the static handler both update it; reset
     * on each show.
     */
    static volatile boolean sHasLoaded = false;
    TimeoutHandler mHandler;
    private boolean mCanJump = false;
    boolean mCanBack = false;
    /**
     * Held strongly here so TimeoutHandler's weak reference stays valid while the activity lives.
     */
    private ISplashAdListener mSplashAdListener = new SwitchSplashAdListener(this);
    static AdPlatform sAdPlatform;
    static String sScene;

    final static int SHOW_AD_TIME_OUT = 10 * 1000;

    /**
     * A null or empty scene falls back to the switch-in page constant.
     */
    private void showSplash(ViewGroup container, String scene) {
        sHasLoaded = false;
        mHandler = new TimeoutHandler(mSplashAdListener);
        mHandler.sendEmptyMessageDelayed(MSG_LOAD_AD, LOAD_AD_TIME_OUT);
        SwitchSplashAd.getInstance().setAdListener(mSplashAdListener);
        SwitchSplashAd.getInstance().show(this, container, 0,TextUtils.isEmpty(scene)?Constants.PAGE_SWITCH_IN:scene);
    }

    /**
     * Example: the onResume after onCreate arms the gate, then a close or error calls next() again
     * and the activity finishes.
     */
    final void next() {
        LogUtils.d(TAG, "[next] ");
        if (mCanJump) {
            startNextActivity();
        }
        // Only finishes once mCanJump was set by an earlier call
        mCanJump = true;
    }

    /**
     * Clears pending timeouts so a late load or show timeout cannot call next() after finishing.
     */
    private void startNextActivity() {
        LogUtils.d(TAG, "[finish] ");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            if (mCanBack) {
                return super.dispatchKeyEvent(event);
            } else {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until mCanBack is set.
        if (mCanBack) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        setContentView(frameLayout, rootParams);
        String scene = getIntent().getStringExtra(Constants.EXTRA_SPLASH_SCENE);
        LogUtils.d(TAG, "[load splash ad] scene = " + scene);
        showSplash(frameLayout,scene);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "[onDestroy] ");
        try {
            // Stops pending timeouts, then destroys the shared SwitchSplashAd; exceptions are only
            // printed.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            SwitchSplashAd.getInstance().destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(TAG, "[onPause] ");
        // Disarms the gate on pause except for three platforms. For the rest, the next onResume
        // only re-arms it, and a later close or error finishes.
        mCanJump = false;
        if (sAdPlatform == AdPlatform.XIAOMI_AD || sAdPlatform == AdPlatform.TT_AD ||
                sAdPlatform == AdPlatform.HUAWEI_AD) {
            mCanJump = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "[onResume] ");
        // Each resume is one step of next(): the first arms the gate, and a resume on an already
        // armed gate finishes.
        next();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(TAG, "[onStop] ");
    }

    public static class TimeoutHandler extends Handler {
        private WeakReference<ISplashAdListener> mReference;

        TimeoutHandler(ISplashAdListener listener) {
            mReference = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_AD:
                    // Reports a timeout error once if nothing arrived within 8 s; the listener's
                    // next() then finishes if the gate is armed.
                    if (!sHasLoaded) {
                        if (mReference != null && mReference.get() != null) {
                            mReference.get().onAdError(-1, "load splash ad timeout");
                        }
                        sHasLoaded = true;
                    }
                    break;

                case MSG_SHOW_AD:
                    if (mReference != null && mReference.get() != null) {
                        // Forces a close with the last shown platform and scene 10 s after the
                        // show.
                        mReference.get().onAdClose(sAdPlatform, sScene);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
