/*
 * Passes the host Application's lifecycle callbacks into the SDK. attach stores the application as
 * both the static Application and the static Context, then starts ZeusSDK. onCreate brings up
 * ServiceRegistry, and onTerminate tears the registry down before ZeusSDK. These statics are the
 * process-wide Context that GameConfig and ExitGameDialog read, so attach must run before anything
 * reads them; until it does, getContext and getApplication return null. The game-exit listener is
 * also held here, for the exit dialog to call when the player confirms.
 */
package com.zeus.core.impl.internal.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zeus.core.api.base.OnGameExitListener;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.LogResult;
import com.zeus.core.impl.base.LogType;
import com.zeus.core.impl.module.service.ServiceRegistry;
import com.zeus.log.api.LogUtils;

/**
 * Holds the game's Application for the SDK and starts ZeusSDK on it.
 */
public class ApplicationHolder {

    private static final String TAG = ApplicationHolder.class.getName();

    private static Application sApplication;

    private static Context sContext;

    private static OnGameExitListener sOnGameExitListener;

    public static void attach(Application application, Context base) {
        sApplication = application;
        // The application itself, not base, becomes the shared Context, so getContext returns the
        // same object as getApplication and it outlives any Activity.
        sContext = application;
        ZeusSDK.getInstance().init(application);
        DebugLogManager.log(LogType.ZEUS_APPLICATION, LogResult.OK, "ZeusApplication");
    }

    public static void onCreate(Application application) {
        LogUtils.d(TAG, "[onCreate] " + application);
        // The services come up with the app, so the launcher's splash ad finds them.
        ServiceRegistry.getInstance().init(application);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        LogUtils.d(TAG, "[onConfigurationChanged] " + newConfig);
    }

    public static void onLowMemory() {
        LogUtils.d(TAG, "[onLowMemory]");
    }

    public static void onTerminate() {
        // Services are destroyed before ZeusSDK, the reverse of the order in which attach and
        // onCreate start them.
        ServiceRegistry.getInstance().destroy();
        ZeusSDK.getInstance().destroy();
    }

    public static void onTrimMemory(int level) {
        LogUtils.d(TAG, "[onTrimMemory] " + level);
    }

    public static Context getContext() {
        return sContext;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * Replaces any earlier listener; passing null clears it, and then a confirmed exit only exits
     * the app.
     */
    public static void setOnGameExitListener(OnGameExitListener onGameExitListener) {
        sOnGameExitListener = onGameExitListener;
    }

    public static OnGameExitListener getOnGameExitListener() {
        return sOnGameExitListener;
    }
}
