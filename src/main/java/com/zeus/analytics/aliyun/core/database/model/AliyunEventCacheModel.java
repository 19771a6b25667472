/*
 * Holds one cached Aliyun log as a row of event_info and turns it into ContentValues for inserts.
 */
package com.zeus.analytics.aliyun.core.database.model;

import android.content.ContentValues;

/**
 * One Aliyun log kept in the event_info table until it can be sent: its category, event name, the
 * log's fields as JSON and the time in ms.
 */
public class AliyunEventCacheModel {

    /**
     * Row id; it stays 0 until set, for example from a query of stored rows.
     */
    private int id;
    private String eventCategory;
    private String eventName;
    private String eventInfo;
    private long timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventInfo(String eventInfo) {
        this.eventInfo = eventInfo;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The id is left out so inserts get a new key.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("event_category", eventCategory);
        values.put("event_name", eventName);
        values.put("event_info", eventInfo);
        // Timestamp is stored as the table's INTEGER column.
        values.put("timestamp", timestamp);
        return values;
    }
}
