/*
 * TimerTask that, unless IndulgenceManager.playingGame is set, calls checkOnlineStatus while a
 * game runs and ignores its result.
 */
package com.zeus.indulgence.impl.support;

import com.zeus.core.impl.support.state.AppStateUtils;
import com.zeus.log.api.LogUtils;

import java.util.TimerTask;

final class PlayCheckTask extends TimerTask {
    @Override
    public void run() {
        try {
            if (IndulgenceManager.playingGame) {
                LogUtils.d(IndulgenceManager.TAG, "[playing game] ");
                return;
            }
            if (AppStateUtils.isGameRunning()) {
                IndulgenceManager.checkOnlineStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
