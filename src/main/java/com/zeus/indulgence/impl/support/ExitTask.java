/*
 * Runnable posted by ExitCallback.exit that terminates the application through AppUtils.exitApp.
 */
package com.zeus.indulgence.impl.support;

import com.zeus.core.impl.utils.AppUtils;

class ExitTask implements Runnable {
    final ExitCallback host;

    ExitTask(ExitCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        AppUtils.exitApp();
    }
}
