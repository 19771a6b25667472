/*
 * Receives the outcome of a limit dialog for one IndulgenceInfo. Every path first clears
 * IndulgenceManager.pendingDialog and then notifies the optional end listener. Keep-playing and
 * exit-app both report to RealNameManager an IndulgenceResult built from the info's exitGame flag,
 * and differ only in the second argument, false versus true. Cancel reports nothing.
 */
package com.zeus.indulgence.impl.support;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.indulgence.impl.support.dialog.IndulgenceDialog.DialogCallback;
import com.zeus.realname.impl.support.RealNameManager;

final class DialogResultCallback implements DialogCallback {
    final IndulgenceManager.IndulgenceEndListener endListener;

    final IndulgenceInfo info;

    DialogResultCallback(IndulgenceManager.IndulgenceEndListener endListener, IndulgenceInfo info) {
        this.endListener = endListener;
        this.info = info;
    }

    @Override
    public void onKeepPlaying() {
        IndulgenceManager.pendingDialog = false;
        if (endListener != null) {
            endListener.OnIndulgenceEnd();
        }
        // A null info yields an IndulgenceResult built with false.
        RealNameManager.onIndulgenceResult(
                new IndulgenceManager.IndulgenceResult(info != null && info.isExitGame()), false);
    }

    @Override
    public void onExitApp() {
        IndulgenceManager.pendingDialog = false;
        if (endListener != null) {
            endListener.OnIndulgenceEnd();
        }
        RealNameManager.onIndulgenceResult(
                new IndulgenceManager.IndulgenceResult(info != null && info.isExitGame()), true);
    }

    @Override
    public void cancel() {
        IndulgenceManager.pendingDialog = false;
        if (endListener != null) {
            endListener.OnIndulgenceEnd();
        }
        if (info != null && info.isExitGame()) {
            // Exit on cancel happens only when the info demands it, posted to the main thread with
            // a delay argument of 500.
            ZeusSDK.getInstance().runOnMainThread(new CancelExitTask(this), 500);
        }
    }
}
