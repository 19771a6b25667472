/*
 * Holds login state: platform takes one of the PLATFORM_ constants, where 0 means not logged in;
 * wx_code holds a string.
 */
package com.zeus.user.api.entity;

public class ZeusLoginInfo {


    // 未登录
    public static final int PLATFORM_NONE = 0;
    // QQ登录
    public static final int PLATFORM_QQ = 1;
    // 微信登录
    public static final int PLATFORM_WX = 2;

    public static final int PLATFORM_GUEST = 3;

    public int platform;


    public String wx_code;

}
