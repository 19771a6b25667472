/*
 * Empty implementation of every application hook, so a subclass overrides only the callbacks it
 * needs.
 */
package com.zeus.core.api.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Each method does nothing and keeps no state, so calls made in any order, or made more than once,
 * have no effect.
 */
public class ZeusApplicationAdapter implements IZeusApplication {

    @Override
    public void onProxyAttachBaseContext(Application application, Context base) {
    }

    @Override
    public void onProxyCreate(Application application) {
    }


    @Override
    public void onProxyLowMemory() {
    }


    @Override
    public void onProxyTerminate() {
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onProxyTrimMemory(int level) {
    }
}
