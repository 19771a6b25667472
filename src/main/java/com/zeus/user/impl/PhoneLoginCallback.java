/*
 * Completes a phone-number login for PhoneLoginApi.phoneLogin. On success it stores PHONE as the
 * login type, saves the result in UserSession, tracks phone_login_success and builds the
 * listener's UserInfo from the session. On failure it passes the code and message on unchanged and
 * tracks phone_login_failed. A null listener is skipped in both cases.
 */
package com.zeus.user.impl;

import android.content.Context;

import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.modules.user.UserIdGenerator;
import com.zeus.core.impl.modules.user.UserSession;
import com.zeus.core.impl.modules.user.entity.LoginResult;
import com.zeus.core.impl.modules.user.entity.LoginType;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

/*package*/ class PhoneLoginCallback implements Callback<LoginResult> {

    final ZeusUserImpl userImpl;
    final OnLoginListener listener;


    PhoneLoginCallback(ZeusUserImpl userImpl, OnLoginListener listener) {
        this.userImpl = userImpl;
        this.listener = listener;
    }


    @Override
    public void onSuccess(LoginResult loginResult) {
        Context context = ZeusSDK.getInstance().getContext();

        //记录登录方式为手机登录
        UserIdGenerator.saveLoginType(context, LoginType.PHONE);

        // The result is saved before the UserInfo below is built, because those fields are read
        // back from UserSession rather than from loginResult.
        UserSession.saveLoginResult(loginResult, true);

        AnalyticsManager.getInstance().trackEvent("phone_login_success");


        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(String.valueOf(UserSession.getUserId()));
        userInfo.setUserName(UserSession.getUserName());
        userInfo.setToken(UserSession.getToken(ZeusSDK.getInstance().getContext()));
        // A phone login is always marked dependable here, whereas ZeusUserImpl.getLoginInfo reads
        // this flag from the session.
        userInfo.setDependableUserId(true);
        if (listener != null) {
            listener.onLoginSuccess(userInfo);
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (this.listener != null) {
            listener.onLoginFailed(code, message);
        }
        AnalyticsManager.getInstance().trackEvent("phone_login_failed");
    }
}
