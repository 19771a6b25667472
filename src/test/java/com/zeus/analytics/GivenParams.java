/*
 * Seeds analytics params for tests and reads the ES event cache directly. give() builds one map
 * per channel (the channel name under analyticsChannel plus the given key/value pairs) and writes
 * the whole map by reflection into AnalyticsParamsUtils' static sParamMap; the tests call it
 * before starting the game. The two SQLite helpers open the ES cache file under the SDK context's
 * database path, so they work only once ZeusSDK holds a context.
 */
package com.zeus.analytics;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zeus.analytics.impl.core.utils.AnalyticsParamsUtils;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.internal.config.GameConfig;
import com.zeus.core.impl.module.net.HttpRequestManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The analytics params asset is not shipped (the code keeps it encrypted), so the start takes the
 * code's path for missing params. Tests of what runs once params exist put the map that
 * AnalyticsParamsUtils.loadParams would have built in its place: ES posts to the SDK server
 * stand-in's collector, Umeng and Aliyun get keys, Aliyun's end point is that server.
 */
final class GivenParams {

    private GivenParams() {
    }

    static void give() throws Exception {
        Map<String, Map<String, String>> params = new HashMap<>();
        // The ES url is looked up by key when give() runs, not when ES later reads its params.
        params.put("es", entry("es", "url", HttpRequestManager.getUrlByKey("analytics/es")));
        params.put("umeng", entry("umeng", "appKey", "um_demo_key", "appSecret", "um_demo_secret"));
        params.put("aliyun", entry("aliyun", "appKey", "ak_demo", "appSecret", "sk_demo",
                "endPoint", GameConfig.getHost(), "project", "zeus_demo", "logStore", "zeus_logs"));
        // sParamMap is static, so set() takes a null target; this map replaces any held before,
        // leaving exactly these three channels.
        Field field = AnalyticsParamsUtils.class.getDeclaredField("sParamMap");
        field.setAccessible(true);
        field.set(null, params);
    }

    /**
     * Reads keyValues in pairs, e.g. entry("es", "url", u) gives {analyticsChannel=es, url=u}; an
     * odd count throws ArrayIndexOutOfBoundsException when the last key has no value.
     */
    private static Map<String, String> entry(String channel, String... keyValues) {
        Map<String, String> entry = new HashMap<>();
        entry.put("analyticsChannel", channel);
        for (int i = 0; i < keyValues.length; i += 2) {
            entry.put(keyValues[i], keyValues[i + 1]);
        }
        return entry;
    }

    /** Sets the uploading flag of every cached ES row, as a process killed mid-upload leaves it. */
    static void setEsUploading(int uploading) {
        String path = ZeusSDK.getInstance().getContext().getDatabasePath("zeus_analytics_es_cache.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("UPDATE es_event_cache SET uploading = ?", new Object[]{uploading});
        }
    }

    /** Event names of the ES rows cached under the category, "!" marking rows flagged uploading. */
    static List<String> esRows(String category) {
        List<String> rows = new ArrayList<>();
        String path = ZeusSDK.getInstance().getContext().getDatabasePath("zeus_analytics_es_cache.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT event_info, uploading FROM es_event_cache WHERE event_category = ?", new String[]{category})) {
            while (c.moveToNext()) {
                // The event name is field "e" of the stored JSON; a row with e=round_start and
                // uploading 1 gives "round_start!".
                rows.add(com.alibaba.fastjson.JSON.parseObject(c.getString(0)).getString("e") + (c.getInt(1) == 1 ? "!" : ""));
            }
        }
        return rows;
    }
}
