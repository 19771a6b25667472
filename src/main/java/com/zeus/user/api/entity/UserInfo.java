/*
 * Mutable holder of the signed-in account's fields. UserSession.getUserInfo returns it, and
 * LoginController passes it to the game's OnLoginListener.
 */
package com.zeus.user.api.entity;

/**
 * The signed-in user as the game gets it from login, bindAccount, phoneLogin, guestLogin and
 * getLoginInfo.
 */
public class UserInfo {

    private String userId;

    private String userName;

    /**
     * Guest login stores an empty string here, because guest accounts have no server token.
     */
    private String token;

    /**
     * True when the id stays with the player (phone, WeChat, channel account), false for a
     * device-bound guest id.
     */
    private boolean dependableUserId;

    private String channelUserId;

    private String headImageUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isDependableUserId() {
        return dependableUserId;
    }

    public void setDependableUserId(boolean dependableUserId) {
        this.dependableUserId = dependableUserId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    @Override
    public String toString() {
        // Leaves out the token, so printing this object doesn't include it.
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", dependableUserId=" + dependableUserId +
                ", channelUserId='" + channelUserId + '\'' +
                ", headImageUrl='" + headImageUrl + '\'' +
                '}';
    }
}
