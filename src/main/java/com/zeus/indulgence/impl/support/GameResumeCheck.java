/*
 * Deferred check that re-shows a held-back dialog, but only if one is still pending, a game
 * activity is current, the activity is still resumed and pending info exists.
 */
package com.zeus.indulgence.impl.support;

import com.zeus.core.impl.utils.AppUtils;

class GameResumeCheck implements Runnable {
    final ResumeLifecycle handler;

    GameResumeCheck(ResumeLifecycle handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (IndulgenceManager.pendingDialog &&
                AppUtils.isGameActivity() && IndulgenceManager.resumed &&
                IndulgenceManager.pendingInfo != null) {
            // The flag is cleared before re-showing, so a later resume check does not show the
            // same dialog again.
            IndulgenceManager.pendingDialog = false;
            IndulgenceManager.showDialog(IndulgenceManager.pendingInfo);
        }
    }
}
