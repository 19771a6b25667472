/*
 * Launch splash screen: it shows a splash ad in a full-screen container over an optional
 * background drawable, then starts the privacy activity and finishes. onCreate first filters out
 * duplicate or non-root launches. Depending on privacy-policy state it then shows the ad, asks for
 * consent (answered through onAccept/onRefuse) or skips ahead. SplashAdListener callbacks and
 * TimeoutHandler messages drive the exit: close and error paths post jump tasks that call next(),
 * which only leaves on its second effective call, so both the ad ending and the activity being
 * resumed are needed. mCanBack blocks back and home until the ad is clicked, closed or fails.
 */
package com.zeus.ads.impl.api.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zeus.ads.api.Constants;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.api.splash.ZeusSplashAd;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.api.OnPrivacyPolicyListener;

import java.lang.ref.WeakReference;

public class SplashAdActivity extends ZeusAdsTranslucentActivity implements OnPrivacyPolicyListener {
    /**
     * Milliseconds to wait for a load before TimeoutHandler reports a timeout error.
     */
    private static final int LOAD_AD_TIME_OUT = 8000;
    private static final int MSG_LOAD_AD = 1;
    private static final int MSG_SHOW_AD = 2;
    private static final String MAGIC_EXTRA_DATA = "magic_extra_data";

    private static final String TAG = SplashAdActivity.class.getName();
    /**
     * Static and volatile because the static TimeoutHandler reads it. A load, show or error sets
     * it, so the load timeout can fire at most one error.
     */
    private static volatile boolean sHasLoaded = false;
    private TimeoutHandler mHandler;
    /**
     * Package-visible so the jump tasks can set it; together with next() it forms a two-step gate.
     */
    boolean mCanJump = false;
    private boolean mCanBack = false;
    private ViewGroup mContainer;
    private String mExtraData;
    /**
     * Starts true, so an onAccept arriving before the first onResume shows the ad at once.
     */
    boolean mOnResume = true;
    /**
     * Set when consent arrives while paused; onResume then posts ContinueShowTask instead of
     * calling next().
     */
    boolean mContinueShow;

    private ISplashAdListener mSplashAdListener;

    /**
     * Platform and scene of the last shown ad. They are kept statically so the show timeout can
     * report a close with them, and onPause can check the platform.
     */
    private static AdPlatform sAdPlatform;
    private static String sScene;

    /**
     * Two-step gate: a call with mCanJump false only arms it, and a call with it true starts the
     * next activity. Example: the first onResume arms it, then the close task sets it true and
     * calls next(), which jumps.
     */
    final void next() {
        LogUtils.d(TAG, "[next] mCanJump=" + mCanJump);
        if (mCanJump) {
            startNextActivity();
        }
        // Only jumps once mCanJump was set by an earlier call or a callback
        mCanJump = true;
    }

    /**
     * After an ad shows, the handler forces a close after this many milliseconds unless the
     * activity has already moved on.
     */
    private static final int SHOW_AD_TIME_OUT = 10 * 1000;

    /**
     * Each call creates a fresh listener and handler and resets sHasLoaded, so a retried show gets
     * its own 8 s load timeout. The listener is set on the shared ZeusSplashAd before show() is
     * called.
     */
    private void showSplash(ViewGroup container) {
        mSplashAdListener = new SplashAdListener();
        sHasLoaded = false;
        mHandler = new TimeoutHandler(mSplashAdListener);
        mHandler.sendEmptyMessageDelayed(MSG_LOAD_AD, LOAD_AD_TIME_OUT);
        ZeusSplashAd.getInstance().setAdListener(mSplashAdListener);
        ZeusSplashAd.getInstance().show(this, container, 0, Constants.PAGE_SPLASH);
    }

    /**
     * Cancels every pending timeout so none can fire a later close or error, then starts the
     * privacy activity by class name and forwards mExtraData. If the class cannot be loaded, the
     * exception is printed and this activity stays open.
     */
    private void startNextActivity() {
        LogUtils.d(TAG, "[startNextActivity] ");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        try {
            Class<?> clazz = Class.forName("com.zeus.core.impl.base.activity.ZeusPrivacyActivity");
            Intent intent = new Intent(this, clazz);
            intent.putExtra(MAGIC_EXTRA_DATA, mExtraData);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back and home are consumed (returns true) until a click, close or error callback sets
        // mCanBack.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            if (mCanBack) {
                return super.dispatchKeyEvent(event);
            } else {
                return true;
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onAccept() {
        if (mContainer != null) {
            if (mOnResume) {
                showSplash(mContainer);
            } else {
                mContinueShow = true;
            }
        } else {
            startNextActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getAction();
        LogUtils.w(TAG, "[action] " + action);
        ZeusSDK.getInstance().checkStartFromGameCenter(getIntent());
        // Only a MAIN launch proceeds; any other intent is forwarded to the platform lifecycle and
        // this instance finishes.
        if (!Intent.ACTION_MAIN.equals(action)) {
            LogUtils.w(TAG, "Warning!" + "Reduplicate game activity was detected." + "Activity will finish immediately.");
            ZeusPlatform.Lifecycle.onNewIntent(getIntent());
            finish();
        } else if (!isTaskRoot() && !ZeusSDK.getInstance().getGameName().equals("arcadepool")) {
            LogUtils.w(TAG, "isTaskRoot: false");
            finish();
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                // Kept only to be forwarded to the next activity.
                mExtraData = intent.getStringExtra(MAGIC_EXTRA_DATA);
            }

            FrameLayout frameLayout = new FrameLayout(this);
            mContainer = frameLayout;
            FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            // Looks up the background by name at runtime; 0 means the app has no such drawable, so
            // no background view is added.
            int res = getResources().getIdentifier("zeus_ads_splash_bg", "drawable", getPackageName());
            if (res != 0) {
                ImageView bgView = new ImageView(this);
                bgView.setImageResource(res);
                bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                frameLayout.addView(bgView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }

            setContentView(frameLayout, rootParams);
            // With consent already given the ad shows right away. Otherwise only game names
            // containing this string are asked for consent, and all others skip the ad.
            if (ZeusSDK.getInstance().isAgreePrivacyPolicy()) {
                showSplash(frameLayout);
            } else {
                if (ZeusSDK.getInstance().getGameName().contains("defendcliff")) {
                    ZeusSDK.getInstance().showPrivacyPolicy(this, false,this);
                } else {
                    LogUtils.w(TAG, "未同意隐私协议，跳过开屏广告");
                    startNextActivity();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "[onDestroy] ");
        try {
            // Clears pending timeouts so they cannot call the listener after destruction, then
            // releases the shared splash ad; any failure is only printed.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            ZeusSplashAd.getInstance().destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZeusPlatform.Lifecycle.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mOnResume = false;
        LogUtils.d(TAG, "[onPause] ");
        // Pausing disarms the jump, so the next onResume only re-arms it. For these three
        // platforms the flag stays true, so resuming jumps straight away.
        mCanJump = false;
        if (sAdPlatform == AdPlatform.XIAOMI_AD || sAdPlatform == AdPlatform.TT_AD ||
                sAdPlatform == AdPlatform.HUAWEI_AD) {
            mCanJump = true;
        }
    }

    @Override
    public void onRefuse() {
        startNextActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "[onResume] ");
        mOnResume = true;
        if (mContinueShow) {
            // Deferred consent: after 200 ms ContinueShowTask shows the ad if still resumed.
            // next() is skipped here so the gate is not armed before the ad runs.
            ZeusSDK.getInstance().runOnMainThread(new ContinueShowTask(this), 200);
        } else {
            next();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(TAG, "[onStop] ");
    }

    /**
     * Callbacks for the current splash ad; an inner class so they can change the outer activity's
     * flags.
     */
    public class SplashAdListener implements ISplashAdListener {
        // Outer activity, used by the delayed jump tasks
        final SplashAdActivity activity = SplashAdActivity.this;

        @Override
        public void onAdClick(AdPlatform adPlatform, String scene) {
            LogUtils.d(TAG, "[onAdClick] adPlatform=" + adPlatform + ",scene=" + scene);
            mCanBack = true;
        }

        @Override
        public void onAdClose(AdPlatform adPlatform, String scene) {
            LogUtils.d(TAG, "[onAdClose] adPlatform=" + adPlatform + ",scene=" + scene);
            mCanBack = true;
            // The jump is posted with a 200 ms delay instead of made here; AdCloseJumpTask then
            // sets mCanJump and calls next() if resumed.
            ZeusSDK.getInstance().runOnMainThread(new AdCloseJumpTask(this), 200);
        }

        @Override
        public void onAdError(int errCode, String msg) {
            LogUtils.e(TAG, "[onAdFailed] " + msg);
            // Marking the ad as loaded stops a later load timeout from reporting a second error.
            sHasLoaded = true;
            mCanBack = true;
            ZeusSDK.getInstance().runOnMainThread(new AdErrorJumpTask(this), 200);
        }

        @Override
        public void onAdLoaded() {
            LogUtils.d(TAG, "[onAdLoaded] ");
            sHasLoaded = true;
        }

        @Override
        public void onAdShow(AdPlatform adPlatform, String scene) {
            LogUtils.d(TAG, "[onAdShow] adPlatform=" + adPlatform + ",scene=" + scene);
            sHasLoaded = true;
            sAdPlatform = adPlatform;
            sScene = scene;
            // Arms the 10 s show timeout; mHandler is null once the activity has moved on.
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_AD, SHOW_AD_TIME_OUT);
            }
        }
    }

    /**
     * Static, with a weak listener reference, so queued messages do not hold the listener. The
     * activity's mSplashAdListener field keeps it reachable while the activity lives.
     */
    public static class TimeoutHandler extends Handler {
        private WeakReference<ISplashAdListener> mReference;

        TimeoutHandler(ISplashAdListener listener) {
            mReference = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_AD:
                    // Reports an error only if nothing loaded, showed or failed within 8 s.
                    // Setting the flag afterwards makes the report happen once.
                    if (!sHasLoaded) {
                        if (mReference != null && mReference.get() != null) {
                            mReference.get().onAdError(-1, "load splash ad timeout");
                        }
                        sHasLoaded = true;
                    }
                    break;

                case MSG_SHOW_AD:
                    if (mReference != null && mReference.get() != null) {
                        // Show timeout: reports a close with the stored platform and scene, which
                        // leads to the same delayed jump as a real close.
                        mReference.get().onAdClose(sAdPlatform, sScene);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
