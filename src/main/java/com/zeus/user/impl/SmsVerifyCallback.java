/*
 * Adapts the callback of the SMS-code request to OnSMSVerifyCodeListener; the success payload is
 * dropped.
 */
package com.zeus.user.impl;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.user.api.OnSMSVerifyCodeListener;

/*package*/ class SmsVerifyCallback implements Callback<String> {

    final ZeusUserImpl userImpl;
    final OnSMSVerifyCodeListener listener;

    SmsVerifyCallback(ZeusUserImpl userImpl, OnSMSVerifyCodeListener listener) {
        this.userImpl = userImpl;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data) {
        if (listener != null) {
            listener.onSuccess();
        }
    }


    @Override
    public void onFailed(int code, String message) {
        if (listener != null) {
            // The incoming code and message are replaced by the fixed code 201 and a fixed text,
            // so callers see the same failure whatever went wrong.
            listener.onFailed(201, "获取验证码失败");
        }
    }
}
