/*
 * Application base class that captures a static context and forwards each lifecycle callback to
 * the application proxy. Each override runs super first, then logs and then forwards, so the proxy
 * always sees a fully initialised framework state.
 */
package com.zeus.core.api.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.zeus.core.api.proxy.ZeusApplicationProxy;

public class ZeusApplication extends Application {

    private static final String TAG = ZeusApplication.class.getName();

    /**
     * Static and public, so any code can read or overwrite it. It holds the application itself
     * until onCreate replaces it.
     */
    public static Context sContext;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        Log.d(TAG, "[attachBaseContext] " + base);
        // The framework registers this application only after attach, so getApplicationContext
        // still gives null here: this application is that context.
        sContext = this;

        // Forwarded only after sContext is set, so proxy code that runs during attach can already
        // read it.
        ZeusApplicationProxy.attachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.d(TAG, "[onConfigurationChanged] " + newConfig);
        ZeusApplicationProxy.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "[onCreate] ");
        // By onCreate the framework has registered the application, so getApplicationContext now
        // returns a usable value and replaces the earlier self reference.
        sContext = getApplicationContext();
        ZeusApplicationProxy.onCreate(this);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Log.d(TAG, "[onLowMemory] ");
        ZeusApplicationProxy.onLowMemory();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        Log.d(TAG, "[onTerminate] ");
        ZeusApplicationProxy.onTerminate();

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        Log.d(TAG, "[onTrimMemory] " + level);
        ZeusApplicationProxy.onTrimMemory(level);

    }
}
