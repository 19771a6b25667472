/*
 * Holds one ad event's attributes and turns them, together with the ten shared event fields
 * inherited from BaseEventInfo, into a flat JSONObject for upload. Callers fill it through the
 * setters and then call toJSONObject, while toString gives the same data in readable form for
 * logs. String fields start as empty strings and numbers as zero, so an attribute never set is
 * still sent as "" or 0 rather than left out. The payload uses short wire keys that differ from
 * the field names, so renaming a field leaves the payload unchanged but editing a key changes what
 * is sent.
 */
package com.zeus.analytics.es.core.info;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventInfo extends BaseEventInfo {

    private String  scene        = "";    // 场景
    private String  adPlat       = "";    // 广告平台
    private String  adSource     = "";    // 广告源
    private String  adSourceId   = "";    // 广告源id
    /**
     * Widened to double when serialized; a NaN or infinite value makes JSONObject.put throw, and
     * toJSONObject then returns null for the whole event.
     */
    private float   adEcpm       = 0;     // 广告源ecpm
    private float   adRevenue    = 0;     // 广告收益
    /**
     * Stored and sent as given under bidding_ad; the setter accepts any int, not just 0 or 1.
     */
    private int     isBiddingAd;          // 是否是竞价广告，默认0
    private String  adType       = "";    // 广告类型
    private String  adPosId      = "";    // 广告位id
    private String  adShowPos    = "";    // 广告展示位置
    private String  adCloseBtnPos= "";    // 关闭按钮位置
    private String  rewardProductId = ""; // 奖励id
    private int     rewardProductNum;     // 奖励物品数量
    /**
     * Copied unchanged to watch_time; no unit conversion happens in this class, so the caller
     * decides the unit.
     */
    private long    adPlayDuration;       // 广告播放时长
    private int     totalPlayCount;       // 总播放次数
    private int     todayPlayCount;       // 当日播放次数

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getAdPlat() {
        return adPlat;
    }

    public void setAdPlat(String adPlat) {
        this.adPlat = adPlat;
    }

    public String getAdSource() {
        return adSource;
    }

    /**
     * Ignores null and empty input, so an earlier value or the empty default survives. For
     * example, setAdSource("x") followed by setAdSource("") leaves adSource as "x". The other
     * setters accept null, and Android's JSONObject.put then drops that key from the payload.
     */
    public void setAdSource(String adSource) {
        if (TextUtils.isEmpty(adSource)) {
            return;
        }
        this.adSource = adSource;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public float getAdEcpm() {
        return adEcpm;
    }

    public void setAdEcpm(float adEcpm) {
        this.adEcpm = adEcpm;
    }

    public float getAdRevenue() {
        return adRevenue;
    }

    public void setAdRevenue(float adRevenue) {
        this.adRevenue = adRevenue;
    }

    public int getIsBiddingAd() {
        return isBiddingAd;
    }

    public void setIsBiddingAd(int isBiddingAd) {
        this.isBiddingAd = isBiddingAd;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getAdShowPos() {
        return adShowPos;
    }

    public void setAdShowPos(String adShowPos) {
        this.adShowPos = adShowPos;
    }

    public String getAdCloseBtnPos() {
        return adCloseBtnPos;
    }

    public void setAdCloseBtnPos(String adCloseBtnPos) {
        this.adCloseBtnPos = adCloseBtnPos;
    }

    public String getRewardProductId() {
        return rewardProductId;
    }

    public void setRewardProductId(String rewardProductId) {
        this.rewardProductId = rewardProductId;
    }

    public int getRewardProductNum() {
        return this.rewardProductNum;
    }

    public void setRewardProductNum(int rewardProductNum) {
        this.rewardProductNum = rewardProductNum;
    }

    public long getAdPlayDuration() {
        return adPlayDuration;
    }

    public void setAdPlayDuration(long adPlayDuration) {
        this.adPlayDuration = adPlayDuration;
    }

    public int getTotalPlayCount() {
        return totalPlayCount;
    }

    public void setTotalPlayCount(int totalPlayCount) {
        this.totalPlayCount = totalPlayCount;
    }

    public int getTodayPlayCount() {
        return todayPlayCount;
    }

    public void setTodayPlayCount(int todayPlayCount) {
        this.todayPlayCount = todayPlayCount;
    }

    /**
     * Log text only, not the upload format: own fields first, then the inherited ones. Note that
     * adEcpm and adRevenue are quoted here even though they are sent as numbers.
     */
    @Override
    public String toString() {
        return "AdEventInfo{" +
                "scene='" + scene + '\'' +
                ", adPlat='" + adPlat + '\'' +
                ", adSource='" + adSource + '\'' +
                ", adSourceId='" + adSourceId + '\'' +
                ", adEcpm='" + adEcpm + '\'' +
                ", adRevenue='" + adRevenue + '\'' +
                ", isBiddingAd='" + isBiddingAd + '\'' +
                ", adType='" + adType + '\'' +
                ", adPosId='" + adPosId + '\'' +
                ", adShowPos='" + adShowPos + '\'' +
                ", adCloseBtnPos='" + adCloseBtnPos + '\'' +
                ", rewardProductId='" + rewardProductId + '\'' +
                ", rewardProductNum=" + rewardProductNum +
                ", adPlayDuration=" + adPlayDuration +
                ", totalPlayCount=" + totalPlayCount +
                ", todayPlayCount=" + todayPlayCount +
                ", eventName='" + eventName + '\'' +
                ", timestamp=" + timestamp +
                ", traceId='" + traceId + '\'' +
                ", configTag='" + configTag + '\'' +
                ", lv=" + lv +
                ", stage='" + stage + '\'' +
                ", round='" + round + '\'' +
                ", network='" + network + '\'' +
                ", analyticsApiVersion='" + analyticsApiVersion + '\'' +
                ", abGroup='" + abGroup + '\'' +
                '}';
    }

    /**
     * Builds a new JSONObject on every call, writing the shared header keys first and then the ad
     * keys. If a put throws JSONException it returns null instead of throwing, so callers must
     * check for null before sending.
     */
    public JSONObject toJSONObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            // These ten header keys, in this order, are also written by IapEventInfo,
            // LoginEventInfo, PropsEventInfo and RoundEventInfo, so a change here needs the same
            // change in those classes.
            jsonObject.put("v",                 analyticsApiVersion);
            jsonObject.put("e",                 eventName);
            jsonObject.put("ts",                timestamp);
            jsonObject.put("tid",               traceId);
            jsonObject.put("ctag",              configTag);
            jsonObject.put("lv",                lv);
            jsonObject.put("stage",             stage);
            jsonObject.put("round",             round);
            jsonObject.put("network",           network);
            jsonObject.put("ab_group",          abGroup);
            jsonObject.put("scene",             scene);
            jsonObject.put("plat",              adPlat);
            // Names differ between field and wire: adPosId goes out as ad_unit and adSourceId as
            // ad_source_unit.
            jsonObject.put("ad_unit",           adPosId);
            jsonObject.put("ad_source",         adSource);
            jsonObject.put("ad_source_unit",    adSourceId);
            // Both floats are widened to double here; this is where a NaN value would trigger the
            // null return.
            jsonObject.put("ad_revenue",        adRevenue);
            jsonObject.put("ad_ecpm",           adEcpm);
            jsonObject.put("bidding_ad",        isBiddingAd);
            jsonObject.put("type",              adType);
            jsonObject.put("show_pos",          adShowPos);
            jsonObject.put("close_pos",         adCloseBtnPos);
            jsonObject.put("product_id",        rewardProductId);
            jsonObject.put("product_num",       rewardProductNum);
            // The play duration and the two play counters are renamed on the wire to watch_time,
            // lt_watch_count and today_watch_count.
            jsonObject.put("watch_time",        adPlayDuration);
            jsonObject.put("lt_watch_count",    totalPlayCount);
            jsonObject.put("today_watch_count", todayPlayCount);

            return jsonObject;
        } catch (JSONException e) {
            // The exception is only printed, not rethrown, so the caller sees nothing but the null
            // result below.
            e.printStackTrace();
        }
        return null;
    }

}
