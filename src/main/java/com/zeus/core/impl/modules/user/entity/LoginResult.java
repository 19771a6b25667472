/*
 * A plain bean that fastjson fills from the server's data, and writes to and reads from
 * preferences, through its getters and setters. Unset fields stay 0, null or false.
 */
package com.zeus.core.impl.modules.user.entity;

/**
 * The session the SDK server (or guest login) hands back; UserSession keeps and stores it.
 */
public class LoginResult {

    /**
     * UserSession.getUserId returns this only while logged in, else 0.
     */
    private long userId;

    private String userName;

    private String token;

    private String channelUserId;

    private String headImageUrl;

    /**
     * Whatever the parse gave, saveLoginResult overwrites this before storing, so a reloaded
     * result keeps the value set at that point.
     */
    private boolean dependableUserId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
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

    public boolean isDependableUserId() {
        return dependableUserId;
    }

    public void setDependableUserId(boolean dependableUserId) {
        this.dependableUserId = dependableUserId;
    }
}
