/*
 * Sends the two phone sign-in requests to the SDK server through UserRequest.post. One asks the
 * server to text a code to a number. The other posts the number, that code and a userId, then
 * turns the JSON reply into a LoginResult for the caller. Neither method checks its input, so an
 * empty phone or code goes to the server as it is.
 */
package com.zeus.user.impl.module.phone;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.api.ZeusCode;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.modules.user.UserRequest;
import com.zeus.core.impl.modules.user.entity.LoginResult;

/**
 * Phone sign-in at the SDK server: an SMS code for the number, then the number with that code.
 */
public class PhoneLoginApi {

    /**
     * The server's reply reaches the callback unparsed, as the raw string that UserRequest hands
     * over.
     */
    public static void getSMSVerifyCode(String phone, Callback<String> callback) {
        JSONObject params = new JSONObject();
        params.put("phone", phone);
        UserRequest.post("user/sms", params, callback);
    }

    /**
     * userId is the id a new phone account takes; 0 lets the server keep the number's own.
     */
    public static void phoneLogin(String phone, String code, long userId, final Callback<LoginResult> callback) {
        JSONObject params = new JSONObject();
        params.put("phone", phone);
        params.put("code", code);
        params.put("userId", userId);
        UserRequest.post("user/phone/login", params, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                // An empty body counts as no result. A body that parses to null counts the same
                // way, so the caller gets onFailed with the data-format code and never
                // onSuccess(null).
                LoginResult loginResult = TextUtils.isEmpty(data) ? null : JSON.parseObject(data, LoginResult.class);
                if (loginResult == null) {
                    callback.onFailed(ZeusCode.CODE_DATA_FORMAT_ERROR, "login result is null");
                } else {
                    callback.onSuccess(loginResult);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Network or server failures pass through with their own code and message
                // unchanged.
                callback.onFailed(code, msg);
            }
        });
    }
}
