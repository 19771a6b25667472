/*
 * Records one change to an item count: which item, by how much, the counts before and after, and
 * why. toJSONObject serializes it together with the shared BaseEventInfo fields. No toString is
 * declared here. Nothing relates the three counts, so propsNum 3 with beforeNum 5 and afterNum 8
 * is stored exactly as given, and so is any set that does not add up.
 */
package com.zeus.analytics.es.core.info;

import org.json.JSONException;
import org.json.JSONObject;

public class PropsEventInfo extends BaseEventInfo {

    /**
     * None of the string fields here has a default, so any left null is dropped from the JSON by
     * Android's JSONObject.put. The int fields default to 0 and are always sent.
     */
    private String  scene;
    private String  propsId;  // 道具id
    private int     propsNum; // 道具变动数量
    private int     beforeNum;// 道具变化前数量
    private int     afterNum; // 道具变化后的数量
    private String  reason;   // 道具变化的原因

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getPropsId() {
        return propsId;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public int getPropsNum() {
        return propsNum;
    }

    public void setPropsNum(int propsNum) {
        this.propsNum = propsNum;
    }

    public int getBeforeNum() {
        return beforeNum;
    }

    public void setBeforeNum(int beforeNum) {
        this.beforeNum = beforeNum;
    }

    public int getAfterNum() {
        return afterNum;
    }

    public void setAfterNum(int afterNum) {
        this.afterNum = afterNum;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns null if a put throws JSONException, so callers must check for null.
     */
    public JSONObject toJSONObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v",             analyticsApiVersion);
            jsonObject.put("e",             eventName);
            jsonObject.put("ts",            timestamp);
            jsonObject.put("tid",           traceId);
            jsonObject.put("ctag",          configTag);
            jsonObject.put("lv",            lv);
            jsonObject.put("stage",         stage);
            jsonObject.put("round",         round);
            jsonObject.put("network",       network);
            jsonObject.put("ab_group",      abGroup);
            jsonObject.put("scene",         scene);
            // product_id is always written as an empty string; no field of this class feeds it.
            jsonObject.put("product_id",    "");
            jsonObject.put("props_id",      propsId);
            jsonObject.put("props_num",     propsNum);
            jsonObject.put("before_num",    beforeNum);
            jsonObject.put("after_num",     afterNum);
            jsonObject.put("reason",        reason);

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
