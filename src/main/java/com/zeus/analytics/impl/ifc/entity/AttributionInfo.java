/*
 * Holds device attribution data as eight public strings and converts between an instance and a
 * flat JSON object keyed by the field names. It is the type returned by
 * IAnalyticsService.getAttribution and passed to OnAttributionListener.onAttribution. Parse
 * failures are printed and turned into null rather than thrown.
 */
package com.zeus.analytics.impl.ifc.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 归因信息
 */
public class AttributionInfo {

    /**
     * SDK 设备归因
     * 广告系列的token
     */
    public String trackerToken;

    /**
     * SDK 设备归因
     * 广告系列名称
     */
    public String trackerName;

    /**
     * SDK 设备归因
     * 推广渠道
     */
    public String network;

    /**
     * SDK 设备归因
     * 广告计划 ID
     */
    public String campaign;

    /**
     * SDK 设备归因
     * 广告投放组 ID
     */
    public String adgroup;

    /**
     * SDK 设备归因
     * 广告投放创意 ID
     */
    public String creative;

    /**
     * SDK 设备归因
     * 自定义广告点击标识
     */
    public String clickLabel;

    /**
     * SDK 设备归因
     * 广告标识符
     */
    public String adid;

    public static AttributionInfo fromJsonString(String jsonString) {
        // Null or empty input skips parsing and returns null, the same result as malformed JSON.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                AttributionInfo attributionInfo = new AttributionInfo();
                JSONObject jsonObject = new JSONObject(jsonString);
                // Each key is optional: a missing key leaves its field null, so {"network":"x"}
                // yields an object with only network set.
                if (jsonObject.has("trackerToken")) {
                    attributionInfo.trackerToken = jsonObject.getString("trackerToken");
                }
                if (jsonObject.has("trackerName")) {
                    attributionInfo.trackerName = jsonObject.getString("trackerName");
                }
                if (jsonObject.has("network")) {
                    attributionInfo.network = jsonObject.getString("network");
                }
                if (jsonObject.has("campaign")) {
                    attributionInfo.campaign = jsonObject.getString("campaign");
                }
                if (jsonObject.has("adgroup")) {
                    attributionInfo.adgroup = jsonObject.getString("adgroup");
                }
                if (jsonObject.has("creative")) {
                    attributionInfo.creative = jsonObject.getString("creative");
                }
                if (jsonObject.has("clickLabel")) {
                    attributionInfo.clickLabel = jsonObject.getString("clickLabel");
                }
                if (jsonObject.has("adid")) {
                    attributionInfo.adid = jsonObject.getString("adid");
                }
                return attributionInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String toJsonString() {
        String jsonString = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // In org.json, put with a null value removes the key, so null fields are left out of
            // the output and read back as null by fromJsonString.
            jsonObject.put("trackerToken", trackerToken)
                    .put("trackerName", trackerName)
                    .put("network", network)
                    .put("campaign", campaign)
                    .put("adgroup", adgroup)
                    .put("creative", creative)
                    .put("clickLabel", clickLabel)
                    .put("adid", adid);
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null only if building the object threw; with every field null the result is "{}".
        return jsonString;
    }

    @Override
    public String toString() {
        // Prints all eight fields single-quoted, with a null field shown as null inside the
        // quotes.
        return "AttributionInfo{" +
                "trackerToken='" + trackerToken + '\'' +
                ", trackerName='" + trackerName + '\'' +
                ", network='" + network + '\'' +
                ", campaign='" + campaign + '\'' +
                ", adgroup='" + adgroup + '\'' +
                ", creative='" + creative + '\'' +
                ", clickLabel='" + clickLabel + '\'' +
                ", adid='" + adid + '\'' +
                '}';
    }
}
