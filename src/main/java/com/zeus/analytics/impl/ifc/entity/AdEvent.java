/*
 * Carries one ad-related analytics event as a mutable bean. Its fifteen private fields hold the
 * event action, placement, ad type, platform and mediation ids, show id, SDK version, error
 * message, currency, eCPM, revenue and a bidding flag. It is filled through setters and passed to
 * IAnalyticsService.adEvent or ZeusAnalyticsManager.adEvent. Nothing is validated or defaulted, so
 * unset strings stay null and numbers stay zero. The nested Event interface gathers string ids for
 * ad-flow events.
 */
package com.zeus.analytics.impl.ifc.entity;

/**
 * 广告打点实体类
 */
public class AdEvent {

    /**
     * 事件行为
     */
    private String adEvent;
    /**
     * 广告位置标签
     */
    private String adScene;
    /**
     * 广告类型
     */
    private String adType;
    /**
     * 广告平台标签
     */
    private String adPlat;
    /**
     * 平台广告位ID
     */
    private String adPosId;
    /**
     * 中介广告平台标签
     */
    private String adSourcePlat;
    /**
     * 中介平台广告位ID
     */
    private String adSourcePosId;
    /**
     * 中介第三平台广告位ID标签
     */
    private String adExtraPosId;
    /**
     * 广告展示ID
     */
    private String adShowId;
    /**
     * 中介sdk版本号标签
     */
    private String adSdkVersion;
    /**
     * 中介报错信息
     */
    private String msg;
    /**
     * 货币单位
     */
    private String currency;
    /**
     * 成功填充出价
     */
    private float ecpm;
    /**
     * 广告收益
     */
    private float revenue;
    /**
     * 是否竞价
     */
    private int isBiddingAd;

    /**
     * The accessors below are plain reads and writes in alphabetical order, not field order; a
     * setter accepts any value, including null or negative numbers.
     */
    public String getAdEvent() {
        return adEvent;
    }

    public String getAdExtraPosId() {
        return adExtraPosId;
    }

    public String getAdPlat() {
        return adPlat;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getAdScene() {
        return adScene;
    }

    public String getAdSdkVersion() {
        return adSdkVersion;
    }

    public String getAdShowId() {
        return adShowId;
    }

    public String getAdSourcePlat() {
        return adSourcePlat;
    }

    public String getAdSourcePosId() {
        return adSourcePosId;
    }

    public String getAdType() {
        return adType;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * eCPM and revenue are floats and currency is a separate string, so the numbers carry no unit
     * by themselves.
     */
    public float getEcpm() {
        return ecpm;
    }

    /**
     * The bidding flag is an int rather than a boolean; this class gives no meaning to its values,
     * and an unset flag reads 0.
     */
    public int getIsBiddingAd() {
        return isBiddingAd;
    }

    public String getMsg() {
        return msg;
    }

    public float getRevenue() {
        return revenue;
    }

    public void setAdEvent(String adEvent) {
        this.adEvent = adEvent;
    }

    public void setAdExtraPosId(String adExtraPosId) {
        this.adExtraPosId = adExtraPosId;
    }

    public void setAdPlat(String adPlat) {
        this.adPlat = adPlat;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public void setAdSdkVersion(String adSdkVersion) {
        this.adSdkVersion = adSdkVersion;
    }

    public void setAdShowId(String adShowId) {
        this.adShowId = adShowId;
    }

    public void setAdSourcePlat(String adSourcePlat) {
        this.adSourcePlat = adSourcePlat;
    }

    public void setAdSourcePosId(String adSourcePosId) {
        this.adSourcePosId = adSourcePosId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEcpm(float ecpm) {
        this.ecpm = ecpm;
    }

    public void setIsBiddingAd(int isBiddingAd) {
        this.isBiddingAd = isBiddingAd;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRevenue(float revenue) {
        this.revenue = revenue;
    }

    @Override
    public String toString() {
        // Prints all fifteen fields; strings are single-quoted, and a null field prints as null
        // inside the quotes, e.g. msg='null'.
        return "AdEvent{" +
                "adEvent='" + adEvent + '\'' +
                ", adScene='" + adScene + '\'' +
                ", adType='" + adType + '\'' +
                ", adPlat='" + adPlat + '\'' +
                ", adPosId='" + adPosId + '\'' +
                ", adSourcePlat='" + adSourcePlat + '\'' +
                ", adSourcePosId='" + adSourcePosId + '\'' +
                ", adExtraPosId='" + adExtraPosId + '\'' +
                ", adShowId='" + adShowId + '\'' +
                ", adSdkVersion='" + adSdkVersion + '\'' +
                ", msg='" + msg + '\'' +
                ", currency='" + currency + '\'' +
                ", ecpm=" + ecpm +
                ", revenue=" + revenue +
                ", isBiddingAd=" + isBiddingAd +
                '}';
    }


    /**
     * Groups event ids by stage: SDK ad requests and their outcomes, then show, click, playback
     * end, show call and rewards, then the game's rewarded-video screen and button events.
     */
    public interface Event {
        String SDK_REQUEST_AD = "sdk_req_ad";// 广告请求
        String SDK_REQUEST_AD_SUCCESS = "sdk_req_ad_success";// 广告请求成功
        String SDK_REQUEST_AD_FAILED = "sdk_req_ad_failed";// 广告请求失败
        String SHOW_AD = "show_ad";// 广告展示
        String CLICK_AD = "click_ad";// 广告点击
        String PLAY_FINISH = "play_finish";// 播放结束
        String CALL_SHOW_AD = "call_show_ad";// 调用展示
        /**
         * Two reward ids exist: ad_reward for the reward event and ad_reward_complete for the
         * reward-completed event.
         */
        String AD_REWARD = "ad_reward";// 获取奖励事件
        String AD_REWARD_COMPLETE = "ad_reward_complete";// 获取奖励完成事件
        /**
         * The game_ ids describe the game's rewarded-video screen and button rather than the ad
         * SDK request flow.
         */
        String GAME_LOAD_AD = "game_load_ad";// 游戏，进入激励视频界面事件
        String GAME_LOAD_AD_SUCCESS = "game_load_ad_success";// 游戏，进入激励视频界面，加载广告成功事件
        String GAME_LOAD_AD_FAILED = "game_load_ad_failed";// 游戏，进入激励视频界面，加载广告失败事件
        String GAME_REWARD_BUTTON_SHOE = "game_rv_btn_show";// 游戏，激励视频按钮展示事件
        String GAME_REWARD_BUTTON_CLICK = "game_rv_btn_click";// 游戏，激励视频按钮点击事件
    }
}
