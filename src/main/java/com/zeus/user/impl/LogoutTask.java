/*
 * Runnable that ZeusUserImpl.logout hands to ZeusSDK.runOnMainThread. When run, it forwards only
 * the listener to LoginController.logout, with no activity involved.
 */
package com.zeus.user.impl;

import com.zeus.user.api.OnLogoutListener;
import com.zeus.user.impl.module.login.LoginController;

/*package*/ class LogoutTask implements Runnable {

    final ZeusUserImpl userImpl;
    final OnLogoutListener listener;

    LogoutTask(ZeusUserImpl userImpl, OnLogoutListener listener) {
        this.userImpl = userImpl;
        this.listener = listener;
    }

    @Override
    public void run() {
        LoginController.logout(listener);
    }
}
