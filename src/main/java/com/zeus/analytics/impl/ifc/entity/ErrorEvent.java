/*
 * Carries one error report for IAnalyticsService.errorEvent and ZeusAnalyticsManager.errorEvent: a
 * type, the log or exception text, and a timestamp, all set without checks.
 */
package com.zeus.analytics.impl.ifc.entity;

/**
 * 错误日志实体类
 */
public class ErrorEvent {

    /**
     * 错误类型
     */
    private String type;
    /**
     * 错误日志/异常信息
     */
    private String info;
    /**
     * 时间戳
     */
    private long timestamp;

    public String getInfo() {
        return info;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * The timestamp is stored as given and defaults to 0; this class neither fills in the current
     * time nor fixes a unit.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ErrorEvent{" +
                "type='" + type + '\'' +
                ", info='" + info + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
