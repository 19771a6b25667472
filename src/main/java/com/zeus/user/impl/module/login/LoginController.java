/*
 * Routes login, account switch, binding and logout either to the channel's user service or, when
 * that service doesn't support "login", to the SDK's WeChat or guest flow. Every successful path
 * ends with UserSession holding the account. onLoginSuccess then reads UserInfo from the session,
 * sends an analytics event and calls the game's listener. Channel results pass through
 * ChannelLoginListener, which asks UserSession to map the channel user to an SDK account. The
 * static flags are shared by all calls and decide whether the chooser is shown and whether
 * LoginManager still needs init.
 */
package com.zeus.user.impl.module.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.core.api.ZeusCode;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.internal.config.GameConfig;
import com.zeus.core.impl.modules.user.UserIdGenerator;
import com.zeus.core.impl.modules.user.UserRequest;
import com.zeus.core.impl.modules.user.UserSession;
import com.zeus.core.impl.modules.user.entity.LoginResult;
import com.zeus.core.impl.modules.user.entity.LoginType;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.LoginListener;
import com.zeus.user.api.LoginManager;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.OnLogoutListener;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.api.entity.ZeusLoginInfo;
import com.zeus.user.impl.ifc.ChannelLoginAnalytics;
import com.zeus.user.impl.ifc.IUserService;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.OnChannelLogoutListener;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;
import com.zeus.user.impl.support.UserAccountManager;

/**
 * Login hub. A channel whose user service supports "login" signs the player in and the SDK server
 * maps that channel user to an SDK account; otherwise the SDK's own login runs: WeChat through
 * LoginManager (the chooser, or straight to WeChat when the game draws its own login UI), or a
 * guest account with this device's generated id.
 */
public class LoginController {

    private static final String TAG = LoginController.class.getName();

    /**
     * Set by the game through setCustomLogin. When true, login skips the chooser and goes straight
     * to WeChat.
     */
    private static boolean sCustomLogin;

    /**
     * Becomes true the first time wxLogin gets a non-null activity. After that, LoginManager is
     * never initialized again in this process.
     */
    private static boolean sLoginManagerInit;

    /**
     * A null result means "use the SDK's own login". Every public method branches on it.
     */
    private static IUserService channelService() {
        IUserService service = UserAccountManager.getInstance().getService();
        return service.isSupportMethod("login") ? service : null;
    }

    public static void login(Activity activity, OnLoginListener listener) {
        IUserService service = channelService();
        if (service != null) {
            // On failure the channel's own code is folded into the message, and the game gets
            // CODE_CHANNEL_LOGIN_FAILED.
            service.login(new ChannelLoginListener(listener, ZeusCode.CODE_CHANNEL_LOGIN_FAILED));
        } else {
            // A bind id of 0L means a plain login with no account to bind.
            wxLogin(activity, 0L, !sCustomLogin, listener);
        }
    }

    /**
     * Needs no network, and the listener is called synchronously on the caller's thread. The id
     * comes from UserIdGenerator, the name is "guest" plus that id, and the token is empty.
     */
    public static void guestLogin(Activity activity, OnLoginListener listener) {
        LoginResult loginResult = new LoginResult();
        loginResult.setUserId(UserIdGenerator.getDefaultUserId());
        loginResult.setUserName("guest" + loginResult.getUserId());
        loginResult.setToken("");
        UserIdGenerator.saveLoginType(ZeusSDK.getInstance().getContext(), LoginType.GUEST);
        // Guest saves pass false here, while the WeChat path passes true.
        UserSession.saveLoginResult(loginResult, false);
        onLoginSuccess(listener);
    }

    public static boolean isSupportBindAccount() {
        // Binding needs both the SDK's own login and a configured WeChat app id.
        return channelService() == null && !TextUtils.isEmpty(GameConfig.getWxAppId());
    }

    /**
     * Binds WeChat to the account signed in now (the server keeps its id for that WeChat user).
     */
    public static void bindAccount(Activity activity, OnLoginListener listener) {
        if (isSupportBindAccount()) {
            // Passes the current user's id as bindUserId and goes straight to WeChat without the
            // chooser.
            wxLogin(activity, UserSession.getUserId(), false, listener);
        } else if (listener != null) {
            listener.onLoginFailed(ZeusCode.CODE_BIND_ACCOUNT_FAIL, "bind account is not supported");
        }
    }

    public static void switchAccount(Activity activity, OnLoginListener listener) {
        IUserService service = channelService();
        if (service != null) {
            service.switchAccount(new ChannelLoginListener(listener, ZeusCode.CODE_SWITCH_ACCOUNT_FAIL));
        } else {
            // The session and the stored login record are cleared before the chooser opens. If the
            // player cancels or WeChat fails, they stay logged out.
            UserSession.logout();
            ZeusCache.getInstance().delete("zeus_user_login_record");
            wxLogin(activity, 0L, true, listener);
        }
    }

    public static void logout(final OnLogoutListener listener) {
        IUserService service = channelService();
        if (service != null) {
            // If the channel's logout fails, the error is only logged: the session is kept and the
            // game's listener is never called.
            service.logout(new OnChannelLogoutListener() {
                @Override
                public void onLogoutSuccess() {
                    onLogout(listener);
                }

                @Override
                public void onLogoutFailed(int code, String msg) {
                    LogUtils.e(TAG, "[channel logout failed] code=" + code + ",msg=" + msg);
                }
            });
        } else {
            onLogout(listener);
        }
    }

    /**
     * Custom login is offered only when the channel doesn't handle login.
     */
    public static boolean isSupportCustomLogin() {
        return channelService() == null;
    }

    public static void setCustomLogin(boolean customLogin) {
        sCustomLogin = customLogin;
    }

    private static void onLogout(final OnLogoutListener listener) {
        // Sent before UserSession.logout, so the event still carries the id of the user who is
        // leaving.
        analytics(LoginEvent.Event.LOGOUT, String.valueOf(UserSession.getUserId()));
        UserSession.logout();
        if (listener != null) {
            // The game's onLogout always runs on the main thread, even when the channel reports
            // success from another thread.
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onLogout();
                }
            });
        }
    }

    /**
     * WeChat through LoginManager; the code WeChat answers is exchanged at the SDK server for the
     * account (bound to bindUserId when that is not 0).
     */
    private static void wxLogin(Activity activity, final long bindUserId, boolean chooser, final OnLoginListener listener) {
        if (!sLoginManagerInit && activity != null) {
            // Uses the application context, so LoginManager doesn't hold the activity that
            // happened to start the first login.
            LoginManager.getInstance().init(activity.getApplicationContext(), null, GameConfig.getWxAppId());
            sLoginManagerInit = true;
        }
        LoginListener loginListener = new LoginListener() {
            @Override
            public void onSuccess(ZeusLoginInfo loginInfo) {
                JSONObject params = new JSONObject();
                params.put("code", loginInfo.wx_code);
                // Sent as 0 for a plain login, or as the current account's id when binding.
                params.put("userId", bindUserId);
                UserRequest.post("user/wx/login", params, new Callback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Empty or unparseable data goes through onFailed to onLoginFailed with
                        // CODE_DATA_FORMAT_ERROR, and the session is left unchanged.
                        LoginResult loginResult = TextUtils.isEmpty(data) ? null : JSON.parseObject(data, LoginResult.class);
                        if (loginResult == null) {
                            onFailed(ZeusCode.CODE_DATA_FORMAT_ERROR, "login result is null");
                            return;
                        }
                        Context context = ZeusSDK.getInstance().getContext();
                        // The login type and session are both saved before onLoginSuccess, which
                        // reads the user from UserSession.
                        UserIdGenerator.saveLoginType(context, LoginType.WECHAT);
                        UserSession.saveLoginResult(loginResult, true);
                        onLoginSuccess(listener);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        onLoginFailed(listener, code, msg);
                    }
                });
            }

            @Override
            public void onFailed(int code, String msg) {
                onLoginFailed(listener, code, msg);
            }

            @Override
            public void onCancel() {
                // Cancel is reported as a failure with CODE_WX_LOGIN_FAILED and the message "login
                // cancel".
                onLoginFailed(listener, ZeusCode.CODE_WX_LOGIN_FAILED, "login cancel");
            }
        };
        // The chooser lets the player pick a login method. Otherwise LoginManager goes to WeChat
        // directly.
        if (chooser) {
            LoginManager.getInstance().login(activity, loginListener);
        } else {
            LoginManager.getInstance().wxLogin(loginListener);
        }
    }

    private static void onLoginSuccess(OnLoginListener listener) {
        // Reads the user from UserSession, so every caller must save the session first. The
        // listener runs on the caller's thread.
        UserInfo userInfo = UserSession.getUserInfo();
        analytics(LoginEvent.Event.LOGIN_SUCCESS, userInfo.getUserId());
        if (listener != null) {
            listener.onLoginSuccess(userInfo);
        }
    }

    private static void onLoginFailed(OnLoginListener listener, int code, String msg) {
        LogUtils.e(TAG, "[login failed] code=" + code + ",msg=" + msg);
        // Failure events carry an empty user id, because no account exists at this point.
        analytics(LoginEvent.Event.LOGIN_FAILED, "");
        if (listener != null) {
            listener.onLoginFailed(code, msg);
        }
    }

    private static void analytics(String event, String userId) {
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUserId(userId);
        loginEvent.setEvent(event);
        // Every login, logout and failure event goes through ChannelLoginAnalytics.
        ChannelLoginAnalytics.loginAnalytics(loginEvent);
    }

    /**
     * The channel's login or switch result, turned into the SDK account by UserSession.
     */
    private static class ChannelLoginListener implements OnChannelLoginListener {

        final OnLoginListener listener;
        /**
         * Either CODE_CHANNEL_LOGIN_FAILED or CODE_SWITCH_ACCOUNT_FAIL, depending on whether login
         * or switchAccount created this listener.
         */
        final int failedCode;

        ChannelLoginListener(OnLoginListener listener, int failedCode) {
            this.listener = listener;
            this.failedCode = failedCode;
        }

        @Override
        public void onLoginSuccess(ChannelUserInfo channelUserInfo) {
            // Records the channel user id before the server maps it to an SDK account.
            analytics(LoginEvent.Event.LOGIN_CHANNEL_SUCCESS, channelUserInfo.getChannelUserId());
            // If mapping the channel user to an SDK account fails, the game gets UserSession's
            // code rather than failedCode.
            UserSession.loginWithChannelUser(channelUserInfo, new Callback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    LoginController.onLoginSuccess(listener);
                }

                @Override
                public void onFailed(int code, String msg) {
                    LoginController.onLoginFailed(listener, code, msg);
                }
            });
        }

        @Override
        public void onLoginFailed(final int code, final String msg) {
            analytics(LoginEvent.Event.LOGIN_CHANNEL_FAILED, "");
            // Posted to the main thread. The channel's code and message become the text: channel
            // code 3 with "denied" reaches the game as failedCode with "code=3,msg=denied".
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LoginController.onLoginFailed(listener, failedCode, "code=" + code + ",msg=" + msg);
                }
            });
        }
    }
}
