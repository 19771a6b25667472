/*
 * Defines the payload for login-related analytics: a player id, an event name, and a free-form
 * detail string. The nested Event interface holds the string constants the event field is meant to
 * carry. These cover account login, channel login and initialisation, token refresh, auto login,
 * third-party login and logout. The class itself only stores and prints values; nothing here
 * checks that event matches a constant or that any field is non-null.
 */
package com.zeus.analytics.impl.ifc.entity;

public class LoginEvent {

    /**
     * Constants are plain strings, so callers compare them by value; the class does not turn them
     * into an enum or check that a stored event is one of them.
     */
    public interface Event {
        String LOGIN_SUCCESS = "login_success"; // 用户登录成功
        String LOGIN_FAILED = "login_failed"; // 用户登录失败
        String LOGIN_CHANNEL_SUCCESS = "login_channel_success"; // 渠道登录成功
        String LOGIN_CHANNEL_FAILED = "login_channel_failed"; // 渠道登录失败
        String REFRESH_TOKEN = "refresh_token"; // 刷新token
        String REFRESH_TOKEN_SUCCESS = "refresh_token_success"; // 刷新token成功
        String REFRESH_TOKEN_FAILED = "refresh_token_failed"; // 刷新token失败
        String AUTO_LOGIN = "auto_login"; // 自动登录
        String AUTO_LOGIN_SUCCESS = "auto_login_success"; // 自动登录成功
        String AUTO_LOGIN_FAILED = "auto_login_failed"; // 自动登录失败
        String LOGIN = "login"; // 用户登录
        String LOGOUT = "logout"; // 用户注销
        String THIRD_LOGIN = "third_login"; // 三方账户登录
        String THIRD_LOGIN_SUCCESS = "third_login_success"; // 三方账户登录成功
        String THIRD_LOGIN_FAILED = "third_login_failed"; // 三方账户登录失败

        String CHANNEL_LOGIN_START = "channel_login_start"; // 启动渠道登录
        String CHANNEL_LOGIN = "channel_login"; // 渠道登录
        String CHANNEL_INIT_START = "channel_init_start"; // 开始初始化
        String CHANNEL_INIT_FAILED = "channel_init_failed"; // 初始化失败
        String CHANNEL_INIT_SUCCESS = "channel_init_success"; // 初始化成功
        String CHANNEL_LOGIN_RETURN_SUCCESS = "channel_login_return_success"; // 登录返回成功
        String CHANNEL_LOGIN_RETURN_CANCEL = "channel_login_return_cancel"; // 登录返回取消
        String CHANNEL_LOGIN_RETURN_FAILED = "channel_login_return_failed"; // 登录返回失败
    }

    /**
     * 玩家ID
     */
    private String userId;

    /**
     * 事件
     */
    private String event;

    /**
     * 详细内容
     */
    private String detail;

    /**
     * Every field starts as null, and no setter rejects null, so any getter can return null.
     */
    public String getDetail() {
        return detail;
    }

    public String getEvent() {
        return event;
    }

    public String getUserId() {
        return userId;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // The label printed here is LoginEventInfo and the event is shown under loginEvent without
        // quotes, so the text differs from the field names; null fields print as the word null.
        return "LoginEventInfo{" +
                "userId='" + userId + '\'' +
                ", loginEvent=" + event +
                ", detail='" + detail + '\'' +
                '}';
    }
}
