/*
 * Receives the host Application's lifecycle callbacks through the IZeusApplication proxy methods
 * and forwards each one unchanged to the matching static method of ApplicationHolder, after
 * logging it. The attach-base-context call is logged at info level and every other callback at
 * debug level. The class keeps no state of its own, so ApplicationHolder sees the callbacks in
 * exactly the order the host invokes them.
 */
package com.zeus.core.impl;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zeus.core.api.base.IZeusApplication;
import com.zeus.core.impl.internal.app.ApplicationHolder;
import com.zeus.log.api.LogUtils;

public class ZeusApplicationImpl implements IZeusApplication {

    private static final String TAG = ZeusApplicationImpl.class.getName();

    @Override
    public void onProxyAttachBaseContext(Application application, Context base) {
        LogUtils.i(TAG, "[Application attachBaseContext] " + application + ",base:" + base);
        // Hands over both the Application and its base context; on Android attachBaseContext
        // precedes onCreate, so ApplicationHolder receives these before onProxyCreate forwards the
        // created application.
        ApplicationHolder.attach(application, base);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        LogUtils.d(TAG, "[Application onConfigurationChanged] " + newConfig);
        ApplicationHolder.onConfigurationChanged(newConfig);
    }

    @Override
    public void onProxyCreate(Application application) {
        LogUtils.d(TAG, "[Application onCreate] " + application);
        ApplicationHolder.onCreate(application);
    }

    @Override
    public void onProxyLowMemory() {
        LogUtils.d(TAG, "[Application onLowMemory] ");
        ApplicationHolder.onLowMemory();
    }

    @Override
    public void onProxyTerminate() {
        LogUtils.d(TAG, "[Application onTerminate] ");
        ApplicationHolder.onTerminate();
    }

    @Override
    public void onProxyTrimMemory(int level) {
        LogUtils.d(TAG, "[Application onTrimMemory] " + level);
        ApplicationHolder.onTrimMemory(level);
    }
}
