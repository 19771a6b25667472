/*
 * Saved by name; renaming a constant breaks reading stored values.
 */
package com.zeus.core.impl.modules.user.entity;

/**
 * How the current account signed in; saved by UserIdGenerator.saveLoginType.
 */
public enum LoginType {
    GUEST,
    PHONE,
    WECHAT,
    CHANNEL
}
