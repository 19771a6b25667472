/*
 * Delayed check after a resume: if a permission request is still marked in progress,
 * AppUtils.isGameActivity() holds and the activity is resumed, it clears requesting and calls the
 * pending callback.
 */
package com.zeus.core.impl.permission;

import com.zeus.core.impl.utils.AppUtils;

class PermissionResumeTask implements Runnable {

    final PermissionLifecycleListener listener;

    PermissionResumeTask(PermissionLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PermissionManager.requesting && AppUtils.isGameActivity() && PermissionManager.resumed) {
            PermissionManager.requesting = false;
            if (PermissionManager.pendingCallback != null) {
                PermissionManager.pendingCallback.onFinished();
            }
        }
    }
}
