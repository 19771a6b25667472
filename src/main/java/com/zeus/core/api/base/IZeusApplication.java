/*
 * Application lifecycle hooks that a proxy forwards to, from attach through memory trimming and
 * termination.
 */
package com.zeus.core.api.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IZeusApplication {

    void onProxyAttachBaseContext(Application application, Context base);

    void onProxyCreate(Application application);

    void onProxyLowMemory();

    void onProxyTerminate();

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTrimMemory(int level);

}
