/*
 * Shows a "switch in" splash ad when the app returns from the background. A lifecycle callback on
 * the Application counts started activities. When the count drops to zero it records that the app
 * went to the background. When the next activity starts, it opens ZeusSplashAdActivity with the
 * PAGE_SWITCH_IN scene, unless splash ads are blocked or no SPLASH plugin exists.
 */
package com.zeus.ads.impl.internal.event;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.zeus.ads.api.Constants;
import com.zeus.ads.api.activity.ZeusFullScreenActivity;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.api.activity.ZeusAdsTranslucentActivity;
import com.zeus.ads.impl.api.activity.ZeusSplashAdActivity;
import com.zeus.ads.impl.core.AdsRuntime;
import com.zeus.ads.impl.internal.ads.AdSdkManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

/**
 * 描述：进程前后台处理。应用从后台切回前台时打开切入开屏（场景 switchin）。
 */
public class ProcessInitializer {
    private static final String TAG = ProcessInitializer.class.getName();

    /**
     * Must run after ZeusSDK holds the Application; if the Application is null nothing is
     * registered and no switch-in splash ever shows.
     */
    public static void init() {
        Application application = ZeusSDK.getInstance().getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new ForegroundListener());
        }
    }

    static class ForegroundListener implements Application.ActivityLifecycleCallbacks {
        /**
         * Activities started but not yet stopped; zero means the app is in the background.
         */
        private int startedCount;
        /**
         * Set only when the count falls to zero, so the first start at launch never opens a
         * splash.
         */
        private boolean wentBackground;

        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment tests the count before this start. Example: count 0 with
            // wentBackground true opens the splash and the count becomes 1; a second activity
            // starting at count 1 does nothing.
            if (startedCount++ == 0 && wentBackground) {
                // Cleared whether or not a splash opens, so each trip to the background gets at
                // most one check.
                wentBackground = false;
                // The ads' own screens coming back are not a switch into the game.
                if (!(activity instanceof ZeusAdsTranslucentActivity) && !(activity instanceof ZeusFullScreenActivity)
                        && !AdsRuntime.getInstance().isBlockSplashAd()
                        && AdSdkManager.getInstance().getPlugin(AdType.SPLASH) != null) {
                    LogUtils.d(TAG, "[switch in] " + activity);
                    // The splash activity's own start arrives with the count above zero, so it
                    // does not trigger another splash.
                    activity.startActivity(new Intent(activity, ZeusSplashAdActivity.class)
                            .putExtra(Constants.EXTRA_SPLASH_SCENE, Constants.PAGE_SWITCH_IN));
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The count > 0 guard keeps a stop without a matching start from driving the count
            // below zero.
            if (startedCount > 0 && --startedCount == 0) {
                wentBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
