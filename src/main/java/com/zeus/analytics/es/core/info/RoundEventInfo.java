/*
 * Describes one round of play: scene, the current round label, a running count and a duration,
 * which toJSONObject merges with the ten shared BaseEventInfo fields into a JSON payload. toString
 * prints the same data for logs. The strings start empty and the numbers at zero, so values never
 * set are still sent rather than dropped.
 */
package com.zeus.analytics.es.core.info;

import org.json.JSONException;
import org.json.JSONObject;

public class RoundEventInfo extends BaseEventInfo {

    private String  scene   = "";               // 场景
    /**
     * A String kept apart from the inherited round field; both are sent, one as curr_round and the
     * other as round.
     */
    private String currRound= "";               // 第几轮
    /**
     * Sent under clg_count, a key not derived from this field's name.
     */
    private int     totalRoundCount;            // 第几次
    /**
     * Copied unchanged to duration; no unit is fixed or converted in this class.
     */
    private long    duration;                   // 游戏时长

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getCurrRound() {
        return currRound;
    }

    public void setCurrRound(String currRound) {
        this.currRound = currRound;
    }

    public int getTotalRoundCount() {
        return totalRoundCount;
    }

    public void setTotalRoundCount(int totalRoundCount) {
        this.totalRoundCount = totalRoundCount;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "RoundEventInfo{" +
                "scene='" + scene + '\'' +
                ", currRound='" + currRound + '\'' +
                ", totalRoundCount=" + totalRoundCount +
                ", duration=" + duration +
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
     * Returns a new JSONObject on each call, or null when a JSONException is caught, so callers
     * must check the result before use.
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
            // The order matters only for reading the code; keys are unique, so each put here adds
            // a distinct entry.
            jsonObject.put("curr_round",    currRound);
            jsonObject.put("clg_count",     totalRoundCount);
            jsonObject.put("duration",      duration);

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
