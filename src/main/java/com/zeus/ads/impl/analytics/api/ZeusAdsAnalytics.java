/*
 * Static helpers that turn game-side reward button and reward completion calls into AdsEventInfo
 * objects and pass them, along with any caller-built event, to AdEventReporter. Each helper fills
 * only eventName, scene and adType, always VIDEO, and leaves the other fields at their defaults.
 */
package com.zeus.ads.impl.analytics.api;

import android.text.TextUtils;

import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.impl.analytics.api.entity.AdsEventName;
import com.zeus.ads.impl.event.AdEventReporter;

/**
 * 广告事件上报类
 */
public class ZeusAdsAnalytics {

    /**
     * 上报广告事件
     */
    public static void adEvent(AdsEventInfo eventInfo) {
        // No check here; a null or nameless event is filtered out by the reporter.
        AdEventReporter.reportAdEvent(eventInfo);
    }

    /**
     * 显示激励广告按钮
     * 
     * @param scene 广告按钮所在场景
     */
    public static void showRewardAdButton(String scene) {
        // A null or empty scene drops the event silently, with no log or error.
        if (!TextUtils.isEmpty(scene)) {
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = AdsEventName.GAME_REWARD_BUTTON_SHOE;
            eventInfo.scene = scene;
            // Rewards here are always typed as video, which the reporter sends as "video".
            eventInfo.adType = AdType.VIDEO;
            adEvent(eventInfo);
        }
    }

    /**
     * 点击激励广告按钮
     * 
     * @param scene 广告按钮所在场景
     */
    public static void clickRewardAdButton(String scene) {
        if (!TextUtils.isEmpty(scene)) {
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = AdsEventName.GAME_REWARD_BUTTON_CLICK;
            eventInfo.scene = scene;
            eventInfo.adType = AdType.VIDEO;
            adEvent(eventInfo);
        }
    }

    /**
     * 游戏激励广告自己发放奖励完成的上报
     * 
     * @param scene 广告场景
     */
    public static void reportAdRewardComplete(String scene) {
        if (!TextUtils.isEmpty(scene)) {
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = AdsEventName.AD_REWARD_COMPLETE;
            eventInfo.scene = scene;
            eventInfo.adType = AdType.VIDEO;
            adEvent(eventInfo);
        }
    }
}
