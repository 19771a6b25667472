/*
 * Callback pair a channel implementation uses to report the outcome of a login or an account
 * switch.
 */
package com.zeus.user.impl.ifc;

import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

public interface OnChannelLoginListener {

    /**
     * 登录成功回调
     */
    void onLoginSuccess(ChannelUserInfo channelUserInfo);

    /**
     * 登录失败回调
     */
    void onLoginFailed(int code, String msg);
}
