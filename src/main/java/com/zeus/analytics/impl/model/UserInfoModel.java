/*
 * Snapshot of a user's profile and lifetime totals, shaped for one database row. It covers
 * identity, source, tag, level, VIP, stage and maximum round, first-payment time, cumulative
 * recharges, launches, play time and ad shows, plus the app version. Setters fill the fields.
 * toContentValues writes every field except id under a snake_case column key and assigns the
 * current time when no timestamp was set. Every String field starts with a non-null default, so
 * those columns get text unless a caller explicitly sets null.
 */
package com.zeus.analytics.impl.model;

import android.content.ContentValues;

public class UserInfoModel {
    /**
     * Row id, never written by toContentValues.
     */
    private int id;
    /**
     * 用户ID，zeus user id
     */
    private String userId = "";
    /**
     * 用户创建时间
     */
    private long userCreateTime;
    /**
     * 用户来源
     */
    private String userSource = "0";
    /**
     * 用户标签
     */
    private String userTag = "";
    /**
     * 用户等级
     */
    private int userLv;
    /**
     * 玩家当前所在阶段
     */
    private String userStage = "";
    /**
     * 当前最大关卡数
     */
    private String userMaxRound = "";
    /**
     * 当前vip等级
     */
    private int userVip;
    /**
     * 首次付费时间
     */
    private long firstPayTime;
    /**
     * 累计充值次数
     */
    private int totalRechargeCount;
    /**
     * 累计充值金额
     */
    private int totalRechargeMoney;
    /**
     * 累计上线次数
     */
    private int totalLaunchCount;
    /**
     * 累计在线游戏时长
     */
    private long totalPlayDuration;
    /**
     * 累计激励广告展示次数
     */
    private int totalShowRewardAdCount;
    /**
     * 累计广告展示次数
     */
    private int totalShowAdCount;

    /**
     * 0 until set; it is written unchanged to app_version_code.
     */
    private long appVersionCode;

    /**
     * Defaults to empty, so app_version_name is "" when never set.
     */
    private String appVersionName = "";

    /**
     * 0 until set; toContentValues replaces 0 with the current time in milliseconds.
     */
    private long timestamp;

    public long getAppVersionCode() {
        return appVersionCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAppVersionCode(long appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public long getFirstPayTime() {
        return firstPayTime;
    }

    public void setTotalLaunchCount(int totalLaunchCount) {
        this.totalLaunchCount = totalLaunchCount;
    }

    public void setFirstPayTime(long firstPayTime) {
        this.firstPayTime = firstPayTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getId() {
        return this.id;
    }

    public void setTotalRechargeCount(int totalRechargeCount) {
        this.totalRechargeCount = totalRechargeCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserMaxRound(String userMaxRound) {
        this.userMaxRound = userMaxRound;
    }

    public int getTotalLaunchCount() {
        return totalLaunchCount;
    }

    /**
     * 累计充值金额
     */
    public void setTotalRechargeMoney(int totalRechargeMoney) {
        this.totalRechargeMoney = totalRechargeMoney;
    }

    public void setTotalPlayDuration(long totalPlayDuration) {
        this.totalPlayDuration = totalPlayDuration;
    }

    public void setUserSource(String userSource) {
        this.userSource = userSource;
    }

    public long getTotalPlayDuration() {
        return totalPlayDuration;
    }

    public void setTotalShowAdCount(int totalShowAdCount) {
        this.totalShowAdCount = totalShowAdCount;
    }

    public void setUserCreateTime(long userCreateTime) {
        this.userCreateTime = userCreateTime;
    }

    public void setUserStage(String userStage) {
        this.userStage = userStage;
    }

    public int getTotalRechargeCount() {
        return this.totalRechargeCount;
    }

    public void setTotalShowRewardAdCount(int totalShowRewardAdCount) {
        this.totalShowRewardAdCount = totalShowRewardAdCount;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public int getTotalRechargeMoney() {
        return this.totalRechargeMoney;
    }

    public void setUserLv(int userLv) {
        this.userLv = userLv;
    }

    public String getUserMaxRound() {
        return userMaxRound;
    }

    public int getTotalShowAdCount() {
        return totalShowAdCount;
    }

    public void setUserVip(int userVip) {
        this.userVip = userVip;
    }

    public int getTotalShowRewardAdCount() {
        return totalShowRewardAdCount;
    }

    public long getUserCreateTime() {
        return userCreateTime;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getUserLv() {
        return userLv;
    }

    public String getUserSource() {
        return userSource;
    }

    public String getUserStage() {
        return userStage;
    }

    public String getUserTag() {
        return userTag;
    }

    public int getUserVip() {
        return userVip;
    }

    /**
     * Writes 18 columns: the 17 data fields plus timestamp. A zero timestamp is replaced by the
     * current time and saved in the field, so repeated calls and toString all show the same value.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Strings are put as they are, so a null passed to a setter overrides the non-null default
        // and reaches the column as null.
        values.put("user_id", userId);
        values.put("user_create_time", userCreateTime);
        values.put("user_source", userSource);
        values.put("user_tag", userTag);
        values.put("user_lv", userLv);
        values.put("user_stage", userStage);
        values.put("user_max_round", userMaxRound);
        values.put("user_vip", userVip);
        values.put("first_pay_time", firstPayTime);
        values.put("total_recharge_count", totalRechargeCount);
        values.put("total_recharge_money", totalRechargeMoney);
        values.put("total_launch_count", totalLaunchCount);
        values.put("total_play_duration", totalPlayDuration);
        values.put("total_show_reward_ad_count", totalShowRewardAdCount);
        values.put("total_show_ad_count", totalShowAdCount);
        values.put("app_version_code", appVersionCode);
        values.put("app_version_name", appVersionName);
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        values.put("timestamp", timestamp);
        return values;
    }

    @Override
    public String toString() {
        // Lists every field, including id and the timestamp as it stands, which stays 0 until it
        // is set or toContentValues runs.
        return "UserInfoModel{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", userCreateTime=" + userCreateTime +
                ", userSource='" + userSource + '\'' +
                ", userTag='" + userTag + '\'' +
                ", userLv=" + userLv +
                ", userStage='" + userStage + '\'' +
                ", userMaxRound='" + userMaxRound + '\'' +
                ", userVip=" + userVip +
                ", firstPayTime=" + firstPayTime +
                ", totalRechargeCount=" + totalRechargeCount +
                ", totalRechargeMoney=" + totalRechargeMoney +
                ", totalLaunchCount=" + totalLaunchCount +
                ", totalPlayDuration=" + totalPlayDuration +
                ", totalShowRewardAdCount=" + totalShowRewardAdCount +
                ", totalShowAdCount=" + totalShowAdCount +
                ", appVersionCode=" + appVersionCode +
                ", appVersionName='" + appVersionName + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
