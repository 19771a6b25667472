/*
 * Holds a snapshot of the user's analytics profile: identity and demographics, progress, launch
 * and recharge counts and money, play durations, ad show counts, VIP level, tag and a trace id.
 * AnalyticsServiceUtils.getAnalyticsInfo returns the object that
 * AnalyticsManager.getInstance().getAnalyticsInfo() supplies. Each field is read and written only
 * through its plain getter and setter. Nothing is validated or derived here, so unset strings are
 * null and unset numbers are 0.
 */
package com.zeus.analytics.impl.ifc.entity;

/**
 * 安卓获取埋点信息实体类
 */
public class AnalyticsInfo {

    /**
     * 用户id
     */
    private String userId;
    /**
     * 用户年龄
     */
    private int age;
    /**
     * 用户性别
     */
    private int gender;
    /**
     * 用户引荐来源
     */
    private String userSource;
    /**
     * 用户关卡ID
     */
    private String userStage;
    /**
     * 用户等级
     */
    private int userLv;
    /**
     * 用户最大通关轮次
     */
    private String userMaxRound;
    /**
     * 用户是否实名
     */
    private int realName;
    /**
     * 用户登录游戏的累计时长
     */
    private long duration;
    /**
     * 用户注册时间
     */
    private long userCreateTime;
    /**
     * 用户首次支付时间
     */
    private long firstPayTime;
    /**
     * 今日启动次数
     */
    private int todayLaunchCount;
    /**
     * 总启动次数
     */
    private int totalLaunchCount;
    /**
     * 今日充值次数
     */
    private int todayRechargeCount;
    /**
     * 总充值次数
     */
    private int totalRechargeCount;
    /**
     * 今日充值金额
     */
    private int todayRechargeMoney;
    /**
     * 总充值金额
     */
    private int totalRechargeMoney;
    /**
     * 用户VIP等级
     */
    private int userVip;
    /**
     * 用户标签
     */
    private String userTag;
    /**
     * 今日在线时长
     */
    private long todayPlayDuration;
    /**
     * 总在线时长
     */
    private long totalPlayDuration;
    /**
     * 总展示广告次数
     */
    private int totalShowAdCount;
    /**
     * 今日展示激励视频次数
     */
    private int todayShowRewardAdCount;
    /**
     * 总展示激励视频次数
     */
    private int totalShowRewardAdCount;
    /**
     * 追踪ID
     */
    private String traceId;

    /**
     * The twenty-five getters and the twenty-five setters below each run in alphabetical order;
     * none of them copies, checks or converts a value.
     */
    public int getAge() {
        return age;
    }

    /**
     * duration is a long, like the play durations and the time fields; this class fixes no unit
     * for any of them.
     */
    public long getDuration() {
        return duration;
    }

    public long getFirstPayTime() {
        return firstPayTime;
    }

    public int getGender() {
        return gender;
    }

    /**
     * realName and gender are stored as ints, with no meaning given to particular values here; an
     * unset one reads 0.
     */
    public int getRealName() {
        return realName;
    }

    public int getTodayLaunchCount() {
        return todayLaunchCount;
    }

    public long getTodayPlayDuration() {
        return todayPlayDuration;
    }

    public int getTodayRechargeCount() {
        return todayRechargeCount;
    }

    /**
     * Today and total counters are independent fields; this class never derives one from the other
     * or resets the daily ones.
     */
    public int getTodayRechargeMoney() {
        return todayRechargeMoney;
    }

    public int getTodayShowRewardAdCount() {
        return todayShowRewardAdCount;
    }

    public int getTotalLaunchCount() {
        return totalLaunchCount;
    }

    public long getTotalPlayDuration() {
        return totalPlayDuration;
    }

    public int getTotalRechargeCount() {
        return totalRechargeCount;
    }

    public int getTotalRechargeMoney() {
        return totalRechargeMoney;
    }

    /**
     * All ads are counted only as a total, while rewarded-video shows have both a today field and
     * a total field.
     */
    public int getTotalShowAdCount() {
        return totalShowAdCount;
    }

    public int getTotalShowRewardAdCount() {
        return totalShowRewardAdCount;
    }

    /**
     * traceId and userTag are free strings with no format check.
     */
    public String getTraceId() {
        return traceId;
    }

    public long getUserCreateTime() {
        return userCreateTime;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserLv() {
        return userLv;
    }

    /**
     * userMaxRound and userStage are Strings, unlike the int userLv and userVip, so they can hold
     * non-numeric ids.
     */
    public String getUserMaxRound() {
        return userMaxRound;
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
     * Setters store the argument as given, so a negative age or count is kept unchanged.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFirstPayTime(long firstPayTime) {
        this.firstPayTime = firstPayTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setRealName(int realName) {
        this.realName = realName;
    }

    public void setTodayLaunchCount(int todayLaunchCount) {
        this.todayLaunchCount = todayLaunchCount;
    }

    public void setTodayPlayDuration(long todayPlayDuration) {
        this.todayPlayDuration = todayPlayDuration;
    }

    public void setTodayRechargeCount(int todayRechargeCount) {
        this.todayRechargeCount = todayRechargeCount;
    }

    public void setTodayRechargeMoney(int todayRechargeMoney) {
        this.todayRechargeMoney = todayRechargeMoney;
    }

    public void setTodayShowRewardAdCount(int todayShowRewardAdCount) {
        this.todayShowRewardAdCount = todayShowRewardAdCount;
    }

    public void setTotalLaunchCount(int totalLaunchCount) {
        this.totalLaunchCount = totalLaunchCount;
    }

    public void setTotalPlayDuration(long totalPlayDuration) {
        this.totalPlayDuration = totalPlayDuration;
    }

    public void setTotalRechargeCount(int totalRechargeCount) {
        this.totalRechargeCount = totalRechargeCount;
    }

    public void setTotalRechargeMoney(int totalRechargeMoney) {
        this.totalRechargeMoney = totalRechargeMoney;
    }

    public void setTotalShowAdCount(int totalShowAdCount) {
        this.totalShowAdCount = totalShowAdCount;
    }

    public void setTotalShowRewardAdCount(int totalShowRewardAdCount) {
        this.totalShowRewardAdCount = totalShowRewardAdCount;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUserCreateTime(long userCreateTime) {
        this.userCreateTime = userCreateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLv(int userLv) {
        this.userLv = userLv;
    }

    public void setUserMaxRound(String userMaxRound) {
        this.userMaxRound = userMaxRound;
    }

    public void setUserSource(String userSource) {
        this.userSource = userSource;
    }

    public void setUserStage(String userStage) {
        this.userStage = userStage;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    /**
     * No toString is defined, so printing this object shows only the class name and hash, unlike
     * AdEvent, ErrorEvent and AttributionInfo.
     */
    public void setUserVip(int userVip) {
        this.userVip = userVip;
    }
}
