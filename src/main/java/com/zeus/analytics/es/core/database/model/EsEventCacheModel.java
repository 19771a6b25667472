/*
 * One cached event row as a mutable bean, plus the table and column names shared by the manager
 * and the helper. toContentValues writes every column except _id, so inserts get their id from
 * SQLite and updates leave the id unchanged.
 */
package com.zeus.analytics.es.core.database.model;

import android.content.ContentValues;

public class EsEventCacheModel {
    public static final String TABLE_NAME = "es_event_cache";

    public static final String ID = "_id";
    public static final String EVENT_CATEGORY = "event_category";
    public static final String EVENT_INFO = "event_info";
    public static final String UPLOADING = "uploading";
    public static final String TIMESTAMP = "timestamp";

    /**
     * Stays 0 until set from a cursor row.
     */
    private int id;
    private String eventCategory;
    private String eventInfo;
    private boolean uploading;
    private long timestamp;

    public EsEventCacheModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public String getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(String eventInfo) {
        this.eventInfo = eventInfo;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "EsEventCacheModel{" +
                "id=" + id +
                ", eventCategory='" + eventCategory + '\'' +
                ", eventInfo='" + eventInfo + '\'' +
                ", uploading=" + uploading +
                ", timestamp=" + timestamp +
                '}';
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(EVENT_CATEGORY, eventCategory);
        values.put(EVENT_INFO, eventInfo);
        // Stored as 1 or 0. The manager reads it back as true only when the value equals 1.
        values.put(UPLOADING, uploading ? 1 : 0);
        // This has a side effect: a zero timestamp is replaced by the current epoch milliseconds
        // and kept in the field. A second call therefore writes the same value, and an update
        // never resets it.
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        values.put(TIMESTAMP, timestamp);
        return values;
    }
}
