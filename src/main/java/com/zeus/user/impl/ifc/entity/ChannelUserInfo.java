/*
 * Plain mutable holder for the user identity a channel returns after login: channel name, user id,
 * user name and an extra-info string, none of them validated. ZeusUserManager passes it on to
 * UserSession, and toString prints every field for the log lines there.
 */
package com.zeus.user.impl.ifc.entity;

public class ChannelUserInfo {

    /**
     * 渠道标识
     */
    private String channelName;

    /**
     * 渠道用户id
     */
    private String channelUserId;

    /**
     * 渠道用户名称
     */
    private String channelUserName;

    /**
     * 渠道特殊信息
     */
    private String channelExtraInfo;

    public String getChannelExtraInfo() {
        return channelExtraInfo;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public void setChannelExtraInfo(String channelExtraInfo) {
        this.channelExtraInfo = channelExtraInfo;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    @Override
    public String toString() {
        // Every field, including the extra info, goes into the text, so anything that logs this
        // object logs all four values; null fields print as null.
        return "ChannelUserInfo{" +
                "channelName='" + channelName + '\'' +
                ", channelUserId='" + channelUserId + '\'' +
                ", channelUserName='" + channelUserName + '\'' +
                ", channelExtraInfo='" + channelExtraInfo + '\'' +
                '}';
    }
}
