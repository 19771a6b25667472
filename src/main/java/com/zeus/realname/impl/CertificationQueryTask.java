/*
 * Runnable that the implementation posts to the main thread for realNameCertification; running it
 * passes the listener to UserAccountManager's realNameCertification, with false as the second
 * argument.
 */
package com.zeus.realname.impl;

import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.user.impl.support.UserAccountManager;

class CertificationQueryTask implements Runnable {
    final ZeusRealNameCertificationImpl owner;

    final OnRealNameCertificationListener listener;

    CertificationQueryTask(ZeusRealNameCertificationImpl owner, OnRealNameCertificationListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        UserAccountManager.getInstance().realNameCertification(listener, false);
    }
}
