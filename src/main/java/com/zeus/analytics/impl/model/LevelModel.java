/*
 * Records one enter-or-leave event for a level: its id, scene, current count and a numeric state.
 * toContentValues converts these to column values together with a timestamp.
 */
package com.zeus.analytics.impl.model;

import android.content.ContentValues;

/**
 * 进入或离开关卡
 */
public class LevelModel {

    private int id;
    /**
     * 进入或离开关卡ID
     */
    private String levelId;
    /**
     * 关卡场景
     */
    private String scene = "";
    /**
     * 当前关卡次数
     */
    private int levelCount;
    /**
     * 关卡状态
     */
    private int levelState;
    /**
     * Milliseconds since the epoch once set; 0 means toContentValues fills in the current time.
     */
    private long timestamp;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public int getLevelCount() {
        return this.levelCount;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    /**
     * 设置当前关卡次数
     */
    public void setLevelCount(int levelCount) {
        this.levelCount = levelCount;
    }

    public int getLevelState() {
        return levelState;
    }

    /**
     * 设置关卡状态
     */
    public void setLevelState(int levelState) {
        this.levelState = levelState;
    }

    public String getScene() {
        return scene;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The id is not written. A zero timestamp is replaced by the current time and kept in the
     * field, so getTimestamp afterwards returns that value.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // levelId has no default, so an unset id is put as null.
        values.put("level_id", levelId);
        values.put("scene", scene);
        values.put("level_count", levelCount);
        values.put("level_state", levelState);
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        values.put("timestamp", timestamp);
        return values;
    }

    @Override
    public String toString() {
        return "LevelModel{" +
                "id=" + id +
                ", levelId='" + levelId + '\'' +
                ", scene='" + scene + '\'' +
                ", levelCount=" + levelCount +
                ", levelState=" + levelState +
                ", timestamp=" + timestamp +
                '}';
    }
}
