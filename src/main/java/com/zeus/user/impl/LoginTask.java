/*
 * Runnable that ZeusUserImpl.login hands to ZeusSDK.runOnMainThread. When run, it forwards the
 * activity and listener captured at construction to LoginController.login.
 */
package com.zeus.user.impl;

import android.app.Activity;

import com.zeus.user.api.OnLoginListener;
import com.zeus.user.impl.module.login.LoginController;

/*package*/ class LoginTask implements Runnable {

    final ZeusUserImpl userImpl;
    final Activity activity;
    final OnLoginListener listener;

    LoginTask(ZeusUserImpl userImpl, Activity activity, OnLoginListener listener) {
        this.userImpl = userImpl;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        LoginController.login(activity, listener);
    }
}
