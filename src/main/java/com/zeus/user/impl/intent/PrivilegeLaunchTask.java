/*
 * Delayed main-thread job that turns the launch flags in GameCenterPrivilege into at most one
 * listener call per run. A game-center launch wins over a normal launch. Only the game-center path
 * saves the cached shown flag, so a normal launch can still be reported again later on the same
 * date.
 */
package com.zeus.user.impl.intent;

import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.log.api.LogUtils;

final class PrivilegeLaunchTask implements Runnable {

    @Override
    public void run() {
        LogUtils.d(GameCenterPrivilege.logTag, "[checkPrivilegeLaunch] ");
        boolean hasShownPrivilege = ZeusCache.getInstance().getBoolean("ZEUS_PRIVILEGE_" + DateUtils.getDateOfYearMonthDay(System.currentTimeMillis()));
        // Once today's flag is saved, later runs return here without clearing any pending flag.
        if (hasShownPrivilege) {
            return;
        }
        if (GameCenterPrivilege.launchListener == null) {
            return;
        }
        if (GameCenterPrivilege.gameCenterLaunchPending) {
            GameCenterPrivilege.gameCenterLaunchPending = false;

            LogUtils.d(GameCenterPrivilege.logTag, "[onGameCenterLaunch] ");
            if (GameCenterPrivilege.launchListener != null) {
                GameCenterPrivilege.launchListener.onGameCenterLaunch(GameCenterPrivilege.gameCenterLaunchPrivilege);
            }
            // The flag is saved after the callback, so if the listener throws, nothing is written
            // and the next run can report the launch again.
            ZeusCache.getInstance().saveBoolean("ZEUS_PRIVILEGE_" + DateUtils.getDateOfYearMonthDay(System.currentTimeMillis()), true);
            GameCenterPrivilege.gameCenterLaunchPrivilege = false;

        } else if (GameCenterPrivilege.normalLaunchPending) {
            LogUtils.d(GameCenterPrivilege.logTag, "[onNormalLaunch] ");
            if (GameCenterPrivilege.launchListener != null) {
                GameCenterPrivilege.launchListener.onNormalLaunch();
            }
        }

        // This line is reached after either branch, so a game-center launch also clears the
        // normal-launch flag.
        GameCenterPrivilege.normalLaunchPending = false;
    }
}
