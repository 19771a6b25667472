/*
 * Gives the game one platform object whose calls all pass straight through to an implementation
 * chosen once, at the first getInstance. Construction is lazy and locked. Afterwards mZeusPlatform
 * is never null, because the default implementation fills in for a missing one, so the forwarding
 * methods need no checks. A main-looper Handler lets callers queue work on the UI thread. The
 * nested Lifecycle class works separately: it loads its own implementation, forwards the game
 * Activity's callbacks to it and does nothing when that load fails.
 */
package com.zeus.core.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zeus.core.api.base.ContentType;
import com.zeus.core.api.base.IZeusActivityLifecycle;
import com.zeus.core.api.base.IZeusPlatform;
import com.zeus.core.api.base.OnGameExitListener;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.api.base.OnSensitiveWordsCheckListener;
import com.zeus.core.api.base.OnShowGameExitUI;
import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.defaultimpl.DefaultPlatformImpl;

/**
 * Singleton facade. It loads the implementation by class name, so it holds no compile-time
 * reference to ZeusPlatformImpl; the default implementation stands in when it can't be loaded.
 */
public class ZeusPlatform implements IZeusPlatform {

    private static final String TAG = ZeusPlatform.class.getName();
    /**
     * Volatile so the double-checked read in getInstance sees a fully built object.
     */
    private static volatile ZeusPlatform sInstance;
    private static final Object LOCK = new Object();
    private static final String I_ZEUS_PLATFORM = "com.zeus.core.impl.ZeusPlatformImpl";
    private static final String I_ZEUS_ACTIVITY_LIFECYCLE = "com.zeus.core.impl.ZeusActivityLifecycleImpl";
    /**
     * Bound to the main looper when the object is built, so posted work runs on the UI thread
     * whichever thread first called getInstance.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IZeusPlatform mZeusPlatform;

    private ZeusPlatform() {
        mZeusPlatform = (IZeusPlatform) ZeusApiImplManager.getApiImplObject(I_ZEUS_PLATFORM);
        // After this fallback the field is never null, unlike in ZeusConfig, whose getters must
        // check it.
        if (mZeusPlatform == null) {
            mZeusPlatform = new DefaultPlatformImpl();
        }
        Log.d(TAG, "[IZeusPlatform] " + mZeusPlatform);
    }

    public static ZeusPlatform getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new ZeusPlatform();
                }
            }
        }
        return sInstance;
    }

    public void runOnMainThread(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable runs after the current message
        // and not inline.
        mMainHandler.post(runnable);
    }

    /**
     * From here on every interface method forwards unchanged on the caller's thread; none of them
     * switches to the main thread by itself.
     */
    @Override
    public void init(Activity activity) {
        mZeusPlatform.init(activity);
    }

    @Override
    public void init(Activity activity, OnZeusInitListener onZeusInitListener) {
        mZeusPlatform.init(activity, onZeusInitListener);
    }

    @Override
    public boolean isInit() {
        return mZeusPlatform.isInit();
    }

    @Override
    public Activity getActivity() {
        return mZeusPlatform.getActivity();
    }

    @Override
    public int getZeusSdkVersionCode() {
        return mZeusPlatform.getZeusSdkVersionCode();
    }

    @Override
    public String getZeusSdkVersionName() {
        return mZeusPlatform.getZeusSdkVersionName();
    }

    @Override
    public boolean isNeedPackage() {
        return mZeusPlatform.isNeedPackage();
    }

    @Override
    public boolean isTestEnv() {
        return mZeusPlatform.isTestEnv();
    }

    @Override
    public void sensitiveWordsCheck(String content, ContentType contentType, OnSensitiveWordsCheckListener listener) {
        mZeusPlatform.sensitiveWordsCheck(content, contentType, listener);
    }

    @Override
    public void showUserCenter(Activity activity) {
        mZeusPlatform.showUserCenter(activity);
    }

    @Override
    public void exitGame() {
        mZeusPlatform.exitGame();
    }

    @Override
    public void exitGame(OnGameExitListener onGameExitListener) {
        mZeusPlatform.exitGame(onGameExitListener);
    }

    @Override
    public void exitGame(OnShowGameExitUI onShowGameExitUI) {
        mZeusPlatform.exitGame(onShowGameExitUI);
    }

    @Override
    public void setExitGameTipsText(String text) {
        mZeusPlatform.setExitGameTipsText(text);
    }

    @Override
    public void addPermission(String permission) {
        mZeusPlatform.addPermission(permission);
    }

    @Override
    public String getChannelName() {
        return mZeusPlatform.getChannelName();
    }

    @Override
    public long getUserId() {
        return mZeusPlatform.getUserId();
    }

    @Override
    public String getUserName() {
        return mZeusPlatform.getUserName();
    }

    @Override
    public boolean joinQQGroup(String qqKey) {
        return mZeusPlatform.joinQQGroup(qqKey);
    }

    @Override
    public void gotoMarket(OnRewardCallback callback) {
        mZeusPlatform.gotoMarket(callback);
    }

    @Override
    public long getStandardTime() {
        return mZeusPlatform.getStandardTime();
    }

    @Override
    public void skipWeiChat(String biz) {
        mZeusPlatform.skipWeiChat(biz);
    }

    @Override
    public boolean skipQQChat(String qq) {
        return mZeusPlatform.skipQQChat(qq);
    }

    @Override
    public void callPhone(String phoneNum) {
        mZeusPlatform.callPhone(phoneNum);
    }

    @Override
    public String getCustomParam() {
        return mZeusPlatform.getCustomParam();
    }

    @Override
    public boolean getSwitchState(String key) {
        return mZeusPlatform.getSwitchState(key);
    }

    /**
     * The game's Activity forwards each of its callbacks here; they reach ZeusActivityLifecycleImpl,
     * loaded by class name. Nothing happens when it can't be loaded.
     */
    public static class Lifecycle {

        /**
         * Set when Lifecycle is first touched, not when ZeusPlatform is built, and it is final, so
         * a failed lookup stays null for the process. The class never calls
         * ZeusPlatform.getInstance, so these callbacks work even before the facade exists.
         */
        private static final IZeusActivityLifecycle sLifecycle =
                (IZeusActivityLifecycle) ZeusApiImplManager.getApiImplObject(I_ZEUS_ACTIVITY_LIFECYCLE);

        /**
         * Call each method from the matching Activity callback; a stage that is skipped never
         * reaches the implementation.
         */
        public static void onCreate(Activity activity) {
            if (sLifecycle != null) {
                sLifecycle.onCreate(activity);
            }
        }

        public static void onStart() {
            if (sLifecycle != null) {
                sLifecycle.onStart();
            }
        }

        public static void onResume() {
            if (sLifecycle != null) {
                sLifecycle.onResume();
            }
        }

        public static void onRestart() {
            if (sLifecycle != null) {
                sLifecycle.onRestart();
            }
        }

        public static void onPause() {
            if (sLifecycle != null) {
                sLifecycle.onPause();
            }
        }

        public static void onStop() {
            if (sLifecycle != null) {
                sLifecycle.onStop();
            }
        }

        public static boolean onBackPressed() {
            // False when nothing is loaded; otherwise the implementation's answer goes straight
            // back to the caller.
            return sLifecycle != null && sLifecycle.onBackPressed();
        }

        public static void onDestroy() {
            if (sLifecycle != null) {
                sLifecycle.onDestroy();
            }
        }

        /**
         * Passes the request code, result code and Intent through unchanged, nulls included.
         */
        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (sLifecycle != null) {
                sLifecycle.onActivityResult(requestCode, resultCode, data);
            }
        }

        public static void onNewIntent(Intent intent) {
            if (sLifecycle != null) {
                sLifecycle.onNewIntent(intent);
            }
        }

        public static void onConfigurationChanged(Configuration newConfig) {
            if (sLifecycle != null) {
                sLifecycle.onConfigurationChanged(newConfig);
            }
        }

        /**
         * The arrays are handed on as they are, not copied here.
         */
        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (sLifecycle != null) {
                sLifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
