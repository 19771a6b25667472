/*
 * Holds one day's counters under a date string: recharge count and amount, rewarded-ad shows,
 * launches and play duration. It turns them into ContentValues for a database row. Callers fill
 * the fields through setters. toContentValues maps each field to a snake_case column key and
 * stamps the current time when no timestamp has been set.
 */
package com.zeus.analytics.impl.model;

import android.content.ContentValues;

/**
 * 每日统计信息
 */
public class EveryDayInfoModel {

    /**
     * Row id, set from outside and never written by toContentValues.
     */
    private int id;
    /**
     * Stored exactly as given; the class neither formats nor checks it.
     */
    private String date;
    /**
     * 今日充值次数
     */
    private int todayRechargeCount;
    /**
     * 今日充值金额
     */
    private int todayRechargeMoney;
    /**
     * 今日激励广告展示次数
     */
    private int todayShowRewardAdCount;
    /**
     * 今天上线次数
     */
    private int todayLaunchCount;
    /**
     * 当日在线游戏时间
     */
    private long todayPlayDuration;
    /**
     * 记录时间戳，为 0 时写入时取当前时间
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

    /**
     * 设置统计日期
     */
    public void setDate(String date) {
        this.date = date;
    }

    public int getTodayLaunchCount() {
        return todayLaunchCount;
    }

    /**
     * 设置今天上线次数
     */
    public void setTodayLaunchCount(int todayLaunchCount) {
        this.todayLaunchCount = todayLaunchCount;
    }

    public void setTodayPlayDuration(long todayPlayDuration) {
        this.todayPlayDuration = todayPlayDuration;
    }

    public long getTodayPlayDuration() {
        return this.todayPlayDuration;
    }

    public void setTodayRechargeCount(int todayRechargeCount) {
        this.todayRechargeCount = todayRechargeCount;
    }

    public int getTodayRechargeCount() {
        return this.todayRechargeCount;
    }

    /**
     * 今日充值金额
     */
    public void setTodayRechargeMoney(int todayRechargeMoney) {
        this.todayRechargeMoney = todayRechargeMoney;
    }

    public int getTodayRechargeMoney() {
        return this.todayRechargeMoney;
    }

    public void setTodayShowRewardAdCount(int todayShowRewardAdCount) {
        this.todayShowRewardAdCount = todayShowRewardAdCount;
    }

    public int getTodayShowRewardAdCount() {
        return this.todayShowRewardAdCount;
    }

    /**
     * The id is left out of the values. A timestamp of 0 is replaced by the current time in
     * milliseconds and written back into the field, so a second call or toString reports that same
     * time instead of a fresh one.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("today_recharge_count", todayRechargeCount);
        values.put("today_recharge_money", todayRechargeMoney);
        values.put("today_show_reward_ad_count", todayShowRewardAdCount);
        values.put("today_launch_count", todayLaunchCount);
        // The duration is a long and is passed through unchanged; the class applies no unit
        // conversion.
        values.put("today_play_duration", todayPlayDuration);
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        values.put("timestamp", timestamp);
        return values;
    }

    @Override
    public String toString() {
        // Shows id and the timestamp as it stands, which is 0 until it has been set or
        // toContentValues has run.
        return "EveryDayInfoModel{" +
                "id=" + id +
                ", date='" + date + '\'' +
                ", todayRechargeCount=" + todayRechargeCount +
                ", todayRechargeMoney=" + todayRechargeMoney +
                ", todayShowRewardAdCount=" + todayShowRewardAdCount +
                ", todayLaunchCount=" + todayLaunchCount +
                ", todayPlayDuration=" + todayPlayDuration +
                ", timestamp=" + timestamp +
                '}';
    }
}
