/*
 * Mutable holder for one ad event's details, filled field by field by callers and read by
 * AdEventReporter, which renames the event and copies the fields into an analytics AdEvent. Fields
 * left unset stay null, zero or false; the reporter fills an empty adSdkVersion from the ad
 * platform and sends a null adType or adPlat as an empty string.
 */
package com.zeus.ads.impl.analytics.api.entity;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;

/**
 * 广告事件
 */
public class AdsEventInfo {

    /**
     * 事件名称
     */
    public String eventName;

    /**
     * 广告所在场景
     */
    public String scene;

    /**
     * 广告类型
     */
    public AdType adType;

    /**
     * 广告平台
     */
    public AdPlatform adPlat;

    /**
     * 广告点位id
     */
    public String adPosId;

    /**
     * 广告源平台
     */
    public String adSourcePlat;

    /**
     * 广告源点位id
     */
    public String adSourcePosId;

    /**
     * 广告第二个点位id
     */
    public String adExtraPosId;

    /**
     * 广告展示id
     */
    public String adShowId;

    /**
     * 广告sdk版本
     */
    public String adSdkVersion;

    /**
     * 广告上报信息
     */
    public String msg;

    /**
     * 是否是奖励
     */
    public boolean isReward;

    /**
     * 收益货币
     */
    public String currency;

    /**
     * ecpm
     */
    public float ecpm;

    /**
     * 收益
     */
    public float revenue;

    /**
     * 标识是否是竞价广告
     */
    public int isBiddingAd;

    /**
     * Lists every field; AdEventReporter logs this string at debug level for every event it
     * receives, before any filtering.
     */
    @Override
    public String toString() {
        // String fields are quoted, so a null shows as 'null' rather than being left out.
        return "AdsEventInfo{" +
            "eventName='" + eventName + '\'' +
            ", scene='" + scene + '\'' +
            ", adType=" + adType +
            ", adPlat=" + adPlat +
            ", adPosId='" + adPosId + '\'' +
            ", adSourcePlat='" + adSourcePlat + '\'' +
            ", adSourcePosId='" + adSourcePosId + '\'' +
            ", adExtraPosId='" + adExtraPosId + '\'' +
            ", adShowId='" + adShowId + '\'' +
            ", adSdkVersion='" + adSdkVersion + '\'' +
            ", msg='" + msg + '\'' +
            ", isReward=" + isReward +
            ", currency='" + currency + '\'' +
            ", ecpm=" + ecpm +
            ", revenue=" + revenue +
            ", isBiddingAd=" + isBiddingAd +
            '}';
    }
}
