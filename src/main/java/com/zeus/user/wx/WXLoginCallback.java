/*
 * The three outcomes WXLoginHelper can report: a code from WeChat, a failure with a code, or a
 * cancel.
 */
package com.zeus.user.wx;

/**
 * What WXLoginHelper reports from WeChat's answer to an auth request.
 */
public interface WXLoginCallback {

    void loginSuccess(String wxCode);

    void loginFailed(int code, String err);

    void loginCancel();
}
