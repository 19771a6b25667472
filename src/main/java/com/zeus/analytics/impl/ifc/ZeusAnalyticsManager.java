/*
 * Exposes static entry points that forward ad and error events to the AnalyticsManager singleton,
 * and delay-initialization queries and uploads to AnalyticsPrivacyHelper. It holds no state of its
 * own, so every result comes from those two classes. The deprecated game-center method has an
 * empty body and reports nothing.
 */
package com.zeus.analytics.impl.ifc;

import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.analytics.impl.task.privacy.AnalyticsPrivacyHelper;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.ErrorEvent;
import com.zeus.analytics.impl.ifc.entity.InitDelayConfig;

import java.util.Map;

public class ZeusAnalyticsManager {

    /**
     * Passes the event through unchanged, so null handling is whatever AnalyticsManager.adEvent
     * does.
     */
    public static void adEvent(AdEvent event) {
        AnalyticsManager.getInstance().adEvent(event);
    }

    public static void errorEvent(ErrorEvent event) {
        AnalyticsManager.getInstance().errorEvent(event);
    }

    /**
     * 游戏中心相关打点
     *
     * @param eventType 事件类型
     * @param eventData 事件数据
     */
    @Deprecated
    public static void gameCenterEvent(String eventType, Map<String, String> eventData) {
    }

    /**
     * 是否支持延迟初始化
     *
     * @return true-支持，false-不支持
     */
    public static boolean isSupportDelayInit() {
        return AnalyticsPrivacyHelper.isSupportDelayInit();
    }

    /**
     * 获取是否延迟初始化 eventId 对应的信息
     * 
     * @param eventId 事件id
     * @return true-延迟初始化，false-非延迟初始化
     */
    public static boolean isDelayInitStartInit(String eventId) {
        return AnalyticsPrivacyHelper.isDelayInitStartInit(eventId);
    }

    /**
     * 获取延迟初始化配置
     * 
     * @return InitDelayConfig对象
     */
    public static InitDelayConfig getInitDelayConfig() {
        return AnalyticsPrivacyHelper.getInitDelayConfig();
    }

    /**
     * 设置延迟初始化的状态
     * 
     * @param isDelayInit 是否延迟初始化 true-延迟初始化，false-非延迟初始化
     */
    public static void setDelayInitState(boolean isDelayInit) {
        // Sets the delay-initialization state inside AnalyticsPrivacyHelper; this facade keeps no
        // copy of it.
        AnalyticsPrivacyHelper.setDelayInitState(isDelayInit);
    }

    /**
     * 开始初始化时间打点
     * 
     * @param eventId 事件id
     * @param channel 渠道
     */
    public static void uploadInitDelayStartInitInfo(String eventId, String channel) {
        // Both upload methods pass eventId and channel straight through; channel is a plain String
        // here, not an AnalyticsChannel value.
        AnalyticsPrivacyHelper.uploadInitDelayStartInitInfo(eventId, channel);
    }

    /**
     * 激活时间打点
     * 
     * @param eventId 事件id
     * @param channel 渠道
     */
    public static void uploadInitDelayActivateInfo(String eventId, String channel) {
        AnalyticsPrivacyHelper.uploadInitDelayActivateInfo(eventId, channel);
    }
}
