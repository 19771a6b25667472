/*
 * Pairs an event id with a percentage rate for delayed initialization;
 * ZeusAnalyticsManager.getInitDelayConfig returns it from AnalyticsPrivacyHelper.
 */
package com.zeus.analytics.impl.ifc.entity;

/**
 * 延迟初始化配置实体类
 */
public class InitDelayConfig {

    /**
     * 初始化/激活对应的事件ID
     */
    private String eventId;
    /**
     * 初始化/激活对应事件ID的百分比
     */
    private int rate;

    public String getEventId() {
        return eventId;
    }

    public int getRate() {
        return rate;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * rate is stored unchecked; no 0 to 100 range is enforced here.
     */
    public void setRate(int rate) {
        this.rate = rate;
    }

    @Override
    public String toString() {
        return "InitDelayConfig{" +
                "eventId='" + eventId + '\'' +
                ", rate=" + rate +
                '}';
    }
}
