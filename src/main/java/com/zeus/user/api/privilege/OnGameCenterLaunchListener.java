package com.zeus.user.api.privilege;

/**
 * Registered through ZeusUserImpl.addGameCenterLaunchListener; one method for each kind of icon
 * click.
 */
public interface OnGameCenterLaunchListener {

    /**
     *  正常点击图标回调
     */
    void onNormalLaunch();


    /**
     * 点击游戏中心图标回调
     * @param showFlag 是否展示子图标
     */
    void onGameCenterLaunch(boolean showFlag);
}
