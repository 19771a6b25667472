/*
 * Runs the game exit flow. An account interception registered for "exit" takes priority, then a
 * caller-supplied exit UI, then the platform's own exit dialog.
 */
package com.zeus.core.impl;

import com.zeus.core.api.base.OnShowGameExitUI;
import com.zeus.user.impl.support.UserAccountManager;

class ExitGameRunnable implements Runnable {
    final ZeusPlatformImpl platform;
    final OnShowGameExitUI exitUI;

    ExitGameRunnable(ZeusPlatformImpl platform, OnShowGameExitUI exitUI) {
        this.platform = platform;
        this.exitUI = exitUI;
    }

    @Override
    public void run() {
        if (UserAccountManager.getInstance().shouldIntercept("exit")) {
            UserAccountManager.getInstance().handleIntercept();
        } else {
            if (exitUI != null) {
                exitUI.showGameExitUI();
            } else {
                // mExitGame is set during the first run of InitRunnable, so before init with no
                // caller UI nothing is shown.
                if (platform.mExitGame != null) {
                    platform.mExitGame.show(platform.getActivity());
                }
            }
        }

        // The exit event is recorded on every branch, including when an interception was handled
        // instead.
        ZeusEventManager.getInstance().onEvent(1, "exit game");
    }
}
