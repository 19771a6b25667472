/*
 * Callbacks for an ad's life. Show, click and close carry the AdPlatform and ad id, while load
 * success and error carry no platform.
 */
package com.zeus.ads.api.plugin;

/**
 * 玩家与广告交互的监听接口
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdError(int code, String message);

    void onAdShow(AdPlatform platform, String adId);

    void onAdClick(AdPlatform platform, String adId);

    void onAdClose(AdPlatform platform, String adId);
}
