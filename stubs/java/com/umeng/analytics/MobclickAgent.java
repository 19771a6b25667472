/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent, which is not served. Each call is handed on
 * to the SDK server stand-in through UMConfigure.report.
 */
package com.umeng.analytics;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        JSONObject data = new JSONObject();
        data.put("type", "page_mode");
        data.put("mode", mode.name());
        UMConfigure.report(data);
    }

    public static void onEvent(Context context, String eventId) {
        event(eventId, null, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        event(eventId, params, null);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        event(eventId, params, null);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        event(eventId, params, value);
    }

    public static void onKillProcess(Context context) {
        JSONObject data = new JSONObject();
        data.put("type", "kill_process");
        UMConfigure.report(data);
    }

    private static void event(String eventId, Map<String, ?> params, Integer value) {
        JSONObject data = new JSONObject();
        data.put("type", "event");
        data.put("event", eventId);
        data.put("params", params);
        data.put("value", value);
        UMConfigure.report(data);
    }
}
