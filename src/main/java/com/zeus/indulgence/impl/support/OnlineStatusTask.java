/*
 * Runnable that moves RealNameManager to the ONLINE state when checkOnlineStatus returns true, and
 * otherwise leaves the state untouched.
 */
package com.zeus.indulgence.impl.support;

import com.zeus.realname.impl.support.RealNameManager;
import com.zeus.realname.impl.support.RealNameState;

final class OnlineStatusTask implements Runnable {
    @Override
    public void run() {
        if (IndulgenceManager.checkOnlineStatus()) {
            RealNameManager.setState(RealNameState.ONLINE);
        }
    }
}
