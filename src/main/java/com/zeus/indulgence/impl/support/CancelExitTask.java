/*
 * Runnable that DialogResultCallback.cancel posts; when run, it exits the whole application via
 * AppUtils.exitApp.
 */
package com.zeus.indulgence.impl.support;

import com.zeus.core.impl.utils.AppUtils;

class CancelExitTask implements Runnable {
    final DialogResultCallback host;

    CancelExitTask(DialogResultCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        AppUtils.exitApp();
    }
}
