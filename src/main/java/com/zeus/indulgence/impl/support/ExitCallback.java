/*
 * Exit listener for the exit dialog. On exit() it notifies the optional end listener first, then
 * posts an ExitTask to the main thread with a delay argument of 500; that task terminates the app.
 */
package com.zeus.indulgence.impl.support;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.indulgence.impl.support.dialog.IndulgenceExitDialog.ExitListener;

final class ExitCallback implements ExitListener {
    final IndulgenceManager.IndulgenceEndListener endListener;

    ExitCallback(IndulgenceManager.IndulgenceEndListener endListener) {
        this.endListener = endListener;
    }

    @Override
    public void exit() {
        if (endListener != null) {
            endListener.OnIndulgenceEnd();
        }
        ZeusSDK.getInstance().runOnMainThread(new ExitTask(this), 500);
    }
}
