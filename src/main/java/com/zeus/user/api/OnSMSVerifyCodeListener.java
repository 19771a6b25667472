/*
 * Result callback for IZeusUser.getSMSVerifyCode: success, or failure code and message.
 */
package com.zeus.user.api;

public interface OnSMSVerifyCodeListener {
    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     */
    void onFailed(int code, String msg);
}
