/*
 * Part of the SDK server stand-in (see SdkServer): the requests of the analytics module. It is the
 * ES collector (analytics/es, answering {"code":0} as the uploader expects) and takes what the
 * Umeng (analytics/umeng) and Aliyun SLS (analytics/sls) stand-ins hand on. Tests read what arrived.
 */
package com.zeus.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class AnalyticsRoutes {

    private static final Map<String, List<JSONObject>> ES_EVENTS = new ConcurrentHashMap<>();
    private static final List<JSONObject> UMENG_RECORDS = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> SLS_LOGS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger REFUSALS = new AtomicInteger();

    private AnalyticsRoutes() {
    }

    static void register() {
        SdkServer.route("/analytics/es", AnalyticsRoutes::collect);
        SdkServer.route("/analytics/umeng", ex -> {
            JSONObject record = JSON.parseObject(ex.body);
            if (record == null || record.getString("appkey") == null || record.getString("appkey").isEmpty()) {
                return SdkServer.fail(-1, "appkey is required");
            }
            UMENG_RECORDS.add(record);
            return SdkServer.ok(null);
        });
        SdkServer.route("/analytics/sls", ex -> {
            String accessKeyId = ex.headers.get("x-log-accesskeyid");
            if (accessKeyId == null || accessKeyId.isEmpty()) {
                throw new IllegalArgumentException("access key id is required");
            }
            JSONObject group = JSON.parseObject(ex.body);
            for (Object item : group.getJSONArray("__logs__")) {
                JSONObject log = (JSONObject) item;
                log.put("__project__", ex.query.get("project"));
                log.put("__logstore__", ex.query.get("logstore"));
                log.put("__topic__", group.getString("__topic__"));
                log.put("__source__", group.getString("__source__"));
                SLS_LOGS.add(log);
            }
            return "{}";
        });
    }

    /**
     * Keeps each event of each category; a body without category and common is refused, and so is any
     * batch while a test's refuse() is in force.
     */
    private static String collect(SdkServer.Exchange ex) {
        if (REFUSALS.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
            throw new IllegalStateException("collector busy");
        }
        JSONObject data = JSON.parseObject(ex.body);
        JSONObject category = data == null ? null : data.getJSONObject("category");
        if (category == null || data.getJSONObject("common") == null) {
            return "{\"code\":1,\"msg\":\"category and common are required\"}";
        }
        for (String name : category.keySet()) {
            JSONArray events = category.getJSONArray(name);
            for (int i = 0; i < events.size(); i++) {
                JSONObject event = events.getJSONObject(i);
                event.put("common", data.getJSONObject("common"));
                ES_EVENTS.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(event);
            }
        }
        return "{\"code\":0,\"msg\":\"ok\"}";
    }

    /** A test's own call: the collector answers the next n batches with a server error (500) and keeps nothing. */
    public static void refuse(int times) {
        REFUSALS.set(times);
    }

    /** ES events received under a category (login_log, iap_log, iaa_log, round_log, props_log), each with its "common". */
    public static List<JSONObject> esEvents(String category) {
        return new ArrayList<>(ES_EVENTS.getOrDefault(category, new ArrayList<>()));
    }

    /** What the Umeng stand-in handed on: init, page_mode, event and kill_process records. */
    public static List<JSONObject> umengRecords() {
        return new ArrayList<>(UMENG_RECORDS);
    }

    /** Logs the SLS stand-in posted, each with its project, logstore, topic and source. */
    public static List<JSONObject> slsLogs() {
        return new ArrayList<>(SLS_LOGS);
    }
}
