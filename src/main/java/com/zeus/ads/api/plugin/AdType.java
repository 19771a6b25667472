package com.zeus.ads.api.plugin;

/**
 * getValue returns the explicit code, not ordinal(). The two happen to match, 0 through 12, but
 * only the code is stated.
 */
public enum AdType {
    NONE(0),
    SPLASH(1),  // 开屏广告
    BANNER(2),  // 横幅广告
    INTERSTITIAL(3), // 插屏广告
    NATIVE(4),  // 原生广告
    VIDEO(5),  // 视频广告
    NATIVE_ICON(6), // 原生icon广告
    EXIT(7),  // 退出广告
    NATIVE_BANNER(8),  // 原生横幅广告
    NATIVE_SPLASH(9), // 原生开屏广告
    NATIVE_INTERSTITIAL(10), // 原生插屏广告
    FULLSCREEN_VIDEO(11), // 全屏视频广告
    GAME_CENTER(12); // 游戏中心广告

    private int value;

    AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
