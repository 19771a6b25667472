/*
 * Models a login event whose only own value is a package name; toJSONObject serializes it beside
 * the ten shared BaseEventInfo fields, and toString prints the same data for logs.
 */
package com.zeus.analytics.es.core.info;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEventInfo extends BaseEventInfo {

    /**
     * Unlike the string fields of the ad and purchase events, this has no default. While it is
     * null, Android's JSONObject.put removes the package key, so the payload has no package key at
     * all rather than an empty string.
     */
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "LoginEventInfo{" +
                "packageName='" + packageName + '\'' +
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
     * Returns null rather than throwing when JSONException is caught, so callers must check the
     * result.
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
            jsonObject.put("package",       packageName);

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
