/*
 * Records each login and logout callback as one text line in a CopyOnWriteArrayList. Callbacks
 * from any thread can add lines while next runs the looper and removes the oldest.
 */
package com.zeus.user;

import com.zeus.testing.GameRun;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.OnLogoutListener;
import com.zeus.user.api.entity.UserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A game's login and logout listener that keeps what it heard, one line each. */
class Heard implements OnLoginListener, OnLogoutListener {

    final List<String> lines = new CopyOnWriteArrayList<>();

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // Tests match this exact format with regexes, so changing its spacing or field order
        // breaks them.
        lines.add("success " + userInfo.getUserId() + " " + userInfo.getUserName() + " dependable=" + userInfo.isDependableUserId()
                + " channelUserId=" + userInfo.getChannelUserId());
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        lines.add("failed " + code + " " + msg);
    }

    @Override
    public void onLogout() {
        lines.add("logout");
    }

    /** Waits for the next line and takes it. */
    String next() {
        GameRun.waitFor(() -> !lines.isEmpty());
        return lines.remove(0);
    }
}
