/*
 * Keeps PermissionManager's shared resumed flag in step with activity pause and resume, and on
 * each resume schedules a PermissionResumeTask on the main thread with a 1000L delay.
 */
package com.zeus.core.impl.permission;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

final class PermissionLifecycleListener extends ActivityLifecycleAdapter {

    @Override
    public void onPause() {
        PermissionManager.resumed = false;
    }

    @Override
    public void onResume() {
        PermissionManager.resumed = true;
        ZeusSDK.getInstance().runOnMainThread(new PermissionResumeTask(this), 1000L);
    }
}
