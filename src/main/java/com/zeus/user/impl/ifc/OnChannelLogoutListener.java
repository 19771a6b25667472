/*
 * Reports the logout outcome from a channel; failures carry a code and a message.
 */
package com.zeus.user.impl.ifc;

public interface OnChannelLogoutListener {

    /**
     * 登出成功
     */
    void onLogoutSuccess();

    /**
     * 登出失败
     */
    void onLogoutFailed(int code, String msg);
}
