/*
 * Implements IZeusActivityLifecycle by forwarding every callback, with its arguments unchanged, to
 * the ActivityLifecycleManager singleton. No state is kept here and the singleton is looked up on
 * each call, so callback order and timing are whatever the hosting activity delivers, and all
 * checking or bookkeeping happens inside that manager.
 */
package com.zeus.core.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.zeus.core.api.base.IZeusActivityLifecycle;

public class ZeusActivityLifecycleImpl implements IZeusActivityLifecycle {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityLifecycleManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        // Returns the manager's answer unchanged; what true or false means is decided by
        // ActivityLifecycleManager and the caller.
        return ActivityLifecycleManager.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ActivityLifecycleManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Activity activity) {
        // onCreate is the only callback that hands the Activity itself to the manager; the others
        // pass only their own arguments.
        ActivityLifecycleManager.getInstance().onCreate(activity);
    }

    @Override
    public void onDestroy() {
        ActivityLifecycleManager.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        ActivityLifecycleManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        ActivityLifecycleManager.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ActivityLifecycleManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        ActivityLifecycleManager.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        ActivityLifecycleManager.getInstance().onResume();
    }

    @Override
    public void onStart() {
        ActivityLifecycleManager.getInstance().onStart();
    }

    @Override
    public void onStop() {
        ActivityLifecycleManager.getInstance().onStop();
    }
}
