/*
 * Holds one resumed flag, which the resume, pause and destroy calls forwarded by the game set and
 * clear, and which AppStateUtils and AppUtils read. Separately, track() registers application-wide
 * callbacks that only log and change no state. The flag is not tied to a particular Activity: the
 * last forwarded call wins.
 */
package com.zeus.core.impl.state;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zeus.log.api.LogUtils;

/**
 * Follows the game Activity's state from the lifecycle the game forwards; in debug mode it also
 * logs the lifecycle of every Activity of the app.
 */
public class ActivityStateTracker {

    private static final String TAG = ActivityStateTracker.class.getName();

    /**
     * volatile, so readers on other threads see the latest forwarded call. Example: resume A,
     * resume B, pause A leaves it false although B is resumed.
     */
    private static volatile boolean sResumed;

    /**
     * Read and written only inside the synchronized track().
     */
    private static boolean sTracking;

    public static void onActivityResume(Activity activity) {
        sResumed = true;
        LogUtils.d(TAG, "[resume] " + activity);
    }

    public static void onActivityPause(Activity activity) {
        sResumed = false;
        LogUtils.d(TAG, "[pause] " + activity);
    }

    public static void onActivityDestroy(Activity activity) {
        // Cleared on destroy too, in case no pause was forwarded before it.
        sResumed = false;
        LogUtils.d(TAG, "[destroy] " + activity);
    }

    /**
     * Whether the game Activity is resumed.
     */
    public static boolean isResumed() {
        return sResumed;
    }

    /**
     * Logs the lifecycle of every Activity of the app from now on; once per process.
     */
    public static synchronized void track(Activity activity) {
        // A null activity returns without setting sTracking, so a later call with a real activity
        // still registers.
        if (sTracking || activity == null) {
            return;
        }
        sTracking = true;
        // Registered on the Application, so the callbacks outlive the passed activity and report
        // every Activity; this class never unregisters them.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity tracked, Bundle savedInstanceState) {
                LogUtils.d(TAG, "[track onCreate] " + tracked);
            }

            @Override
            public void onActivityStarted(Activity tracked) {
                LogUtils.d(TAG, "[track onStart] " + tracked);
            }

            @Override
            public void onActivityResumed(Activity tracked) {
                LogUtils.d(TAG, "[track onResume] " + tracked);
            }

            @Override
            public void onActivityPaused(Activity tracked) {
                LogUtils.d(TAG, "[track onPause] " + tracked);
            }

            @Override
            public void onActivityStopped(Activity tracked) {
                LogUtils.d(TAG, "[track onStop] " + tracked);
            }

            @Override
            public void onActivitySaveInstanceState(Activity tracked, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity tracked) {
                LogUtils.d(TAG, "[track onDestroy] " + tracked);
            }
        });
    }
}
