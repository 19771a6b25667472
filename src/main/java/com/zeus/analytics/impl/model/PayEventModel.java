/*
 * Stores a payment event's info string with a query counter and a timestamp, and converts them to
 * ContentValues for a database row.
 */
package com.zeus.analytics.impl.model;

import android.content.ContentValues;

/**
 * 支付事件
 */
public class PayEventModel {
    private int id;
    /**
     * 触发事件信息
     */
    private String eventInfo;
    /**
     * 查询次数
     */
    private int queryCount;
    /**
     * 0 until set; toContentValues then fills in the current time.
     */
    private long timestamp;

    public String getEventInfo() {
        return eventInfo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setEventInfo(String eventInfo) {
        this.eventInfo = eventInfo;
    }

    public int getId() {
        return this.id;
    }

    public void setQueryCount(int queryCount) {
        this.queryCount = queryCount;
    }

    public int getQueryCount() {
        return this.queryCount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Only event_info, query_count and timestamp are written; id is left out. The first call with
     * a zero timestamp fixes it to the current time for later calls and for getTimestamp.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("event_info", eventInfo);
        values.put("query_count", queryCount);
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        values.put("timestamp", timestamp);
        return values;
    }

    @Override
    public String toString() {
        return "PayEventModel{" +
                "id=" + id +
                ", eventInfo='" + eventInfo + '\'' +
                ", queryCount=" + queryCount +
                ", timestamp=" + timestamp +
                '}';
    }
}
