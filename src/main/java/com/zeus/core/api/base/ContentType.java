/*
 * Classifies the text passed to sensitive word detection.
 */
package com.zeus.core.api.base;

public enum ContentType {

    /**
     * 其他
     */
    OTHER,

    /**
     * 聊天
     */
    CHAT,

    /**
     * 角色昵称
     */
    NICKNAME,


}
