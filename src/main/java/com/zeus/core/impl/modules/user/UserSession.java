/*
 * Holds the account in two static fields. sLoginResult is filled from preferences by init() or
 * getToken(), or set by a login; sLoggedIn is turned on only by a login in this process. Most
 * getters are gated on sLoggedIn and return 0 or "" otherwise, while getAppUserId and getToken
 * read the held result whatever the flag. loginWithChannelUser posts through UserRequest, parses
 * the answer, saves the login type and the result, tells the services, then hands the caller a
 * UserInfo; logout clears both fields and the stored result.
 */
package com.zeus.core.impl.modules.user;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.api.ZeusCode;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.module.service.ServiceRegistry;
import com.zeus.core.impl.modules.user.entity.LoginResult;
import com.zeus.core.impl.modules.user.entity.LoginType;
import com.zeus.core.impl.utils.SPUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

/**
 * The signed-in account. The last login result is stored (prefs) and read back by init(), but
 * counts as logged in only after a login in this process. Each login tells the services
 * (onAuthSuccess).
 */
public class UserSession {

    private static final String TAG = UserSession.class.getName();

    private static final String KEY_LOGIN_RESULT = "zeus_user_login_result";

    /**
     * Null until loaded or logged in, and null again after logout.
     */
    private static LoginResult sLoginResult;

    /**
     * Not stored, so it is false at every process start even when a result is loaded.
     */
    private static boolean sLoggedIn;

    public static void init() {
        load(ZeusSDK.getInstance().getContext());
        LogUtils.d(TAG, "[init] userId=" + getAppUserId());
    }

    private static void load(Context context) {
        // Reads preferences only while nothing is held, so a result from a login in this process
        // is never replaced by the stored copy.
        if (sLoginResult == null) {
            String json = SPUtils.getString(context, KEY_LOGIN_RESULT);
            if (!TextUtils.isEmpty(json)) {
                sLoginResult = JSON.parseObject(json, LoginResult.class);
            }
        }
    }

    public static void saveLoginResult(LoginResult loginResult, boolean dependableUserId) {
        // The flag is written into the result so it is stored and reloaded with it.
        loginResult.setDependableUserId(dependableUserId);
        sLoginResult = loginResult;
        sLoggedIn = true;
        SPUtils.saveString(ZeusSDK.getInstance().getContext(), KEY_LOGIN_RESULT, JSON.toJSONString(loginResult));
        // Memory state is set before the services are told, so an onAuthSuccess that reads
        // UserSession already sees the new account.
        ServiceRegistry.getInstance().onAuthSuccess();
    }

    public static void logout() {
        // Only the stored result is removed; the login type saved by UserIdGenerator stays.
        sLoggedIn = false;
        sLoginResult = null;
        SPUtils.remove(ZeusSDK.getInstance().getContext(), KEY_LOGIN_RESULT);
    }

    public static LoginResult getLoginResult() {
        return sLoginResult;
    }

    public static boolean isLoggedIn() {
        return sLoggedIn;
    }

    public static long getUserId() {
        // sLoggedIn being true implies sLoginResult is set, since both are set together and
        // cleared together.
        return sLoggedIn ? sLoginResult.getUserId() : 0L;
    }

    /**
     * The account last signed in on this device, also before this process has logged in.
     */
    public static long getAppUserId() {
        return sLoginResult != null ? sLoginResult.getUserId() : 0L;
    }

    /**
     * The user id as the game gets it in UserInfo.
     */
    public static String getCpUserId() {
        // Example: logged in as 1234567890 gives "1234567890"; not logged in gives "" rather than
        // "0".
        return sLoggedIn ? String.valueOf(getUserId()) : "";
    }

    public static String getUserName() {
        return sLoggedIn ? sLoginResult.getUserName() : "";
    }

    public static String getToken(Context context) {
        // Loads first, so a token saved by an earlier process is returned even while isLoggedIn is
        // false.
        load(context);
        return sLoginResult != null ? sLoginResult.getToken() : "";
    }

    public static boolean isDependableUserId() {
        return sLoggedIn && sLoginResult.isDependableUserId();
    }

    public static String getChannelUserId() {
        return sLoggedIn ? sLoginResult.getChannelUserId() : "";
    }

    public static String getHeadImageUrl() {
        return sLoggedIn ? sLoginResult.getHeadImageUrl() : "";
    }

    public static UserInfo getUserInfo() {
        UserInfo userInfo = new UserInfo();
        // When not logged in, the result has userId "0" and empty fields, but the token can still
        // be the stored one.
        userInfo.setUserId(String.valueOf(getUserId()));
        userInfo.setUserName(getUserName());
        userInfo.setToken(getToken(ZeusSDK.getInstance().getContext()));
        userInfo.setDependableUserId(isDependableUserId());
        userInfo.setChannelUserId(getChannelUserId());
        userInfo.setHeadImageUrl(getHeadImageUrl());
        return userInfo;
    }

    /**
     * Signs the channel's user in at the SDK server, which answers with the SDK account of that
     * channel user.
     */
    public static void loginWithChannelUser(ChannelUserInfo channelUserInfo, final Callback<UserInfo> callback) {
        UserRequest.post("user/login", channelUserInfo, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                // Empty data and a null parse both go to this callback's own onFailed with
                // CODE_DATA_FORMAT_ERROR, which logs and forwards to the caller.
                LoginResult loginResult = TextUtils.isEmpty(data) ? null : JSON.parseObject(data, LoginResult.class);
                if (loginResult == null) {
                    onFailed(ZeusCode.CODE_DATA_FORMAT_ERROR, "login result is null");
                    return;
                }
                // The login type is saved before saveLoginResult, so it already reads CHANNEL when
                // the services get onAuthSuccess.
                UserIdGenerator.saveLoginType(ZeusSDK.getInstance().getContext(), LoginType.CHANNEL);
                // Ids issued by the server for a channel user are marked dependable.
                saveLoginResult(loginResult, true);
                if (callback != null) {
                    callback.onSuccess(getUserInfo());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.e(TAG, "[loginWithChannelUser onFailed] code=" + code + ",msg=" + msg);
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }
}
