/*
 * Passed to IZeusUser.logout, which ZeusUser forwards on the main thread.
 */
package com.zeus.user.api;

/**
 * 登录注销监听
 */
public interface OnLogoutListener {
    void onLogout();
}
