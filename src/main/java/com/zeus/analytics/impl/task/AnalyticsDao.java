/*
 * Stores the analytics models in one SQLite database with four tables. The query methods build
 * models from rows; user and day queries return a fresh unsaved model when no row exists. The save
 * methods either insert or update through one private save, based on whether the model already has
 * an id, and write the resulting id back into the model. Reads and writes take the DAO's lock, so
 * calls from different threads do not interleave inside a query or write.
 */
package com.zeus.analytics.impl.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zeus.analytics.impl.model.EveryDayInfoModel;
import com.zeus.analytics.impl.model.LevelModel;
import com.zeus.analytics.impl.model.PayEventModel;
import com.zeus.analytics.impl.model.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the four analytics models: one user_info row, one every_day_info row per date,
 * one level_info row per level id, and the pay events kept for a later server check.
 */
class AnalyticsDao extends SQLiteOpenHelper {

    private static final String USER_INFO = "user_info";
    private static final String EVERY_DAY_INFO = "every_day_info";
    private static final String LEVEL_INFO = "level_info";
    private static final String PAY_EVENT = "pay_event";

    AnalyticsDao(Context context) {
        // Database version 1; onUpgrade runs only when this number is raised.
        super(context, "zeus_analytics.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + USER_INFO + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id VARCHAR, "
                + "user_create_time INTEGER, user_source VARCHAR, user_tag VARCHAR, user_lv INTEGER, user_stage VARCHAR, "
                + "user_max_round VARCHAR, user_vip INTEGER, first_pay_time INTEGER, total_recharge_count INTEGER, "
                + "total_recharge_money INTEGER, total_launch_count INTEGER, total_play_duration INTEGER, "
                + "total_show_reward_ad_count INTEGER, total_show_ad_count INTEGER, app_version_code INTEGER, "
                + "app_version_name VARCHAR, timestamp INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + EVERY_DAY_INFO + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, date VARCHAR, "
                + "today_recharge_count INTEGER, today_recharge_money INTEGER, today_show_reward_ad_count INTEGER, "
                + "today_launch_count INTEGER, today_play_duration INTEGER, timestamp INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + LEVEL_INFO + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, level_id VARCHAR, "
                + "scene VARCHAR, level_count INTEGER, level_state INTEGER, timestamp INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + PAY_EVENT + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, event_info VARCHAR, "
                + "query_count INTEGER, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // CREATE TABLE IF NOT EXISTS adds any missing table and keeps existing ones as they are.
        onCreate(db);
    }

    /**
     * The stored user row, or a new unsaved model when there is none yet.
     */
    synchronized UserInfoModel queryUserInfo() {
        UserInfoModel model = new UserInfoModel();
        // LIMIT 1 without ORDER BY reads whichever row comes first. One row stays in the table as
        // long as callers save the model that this query returns. The cursor is closed by
        // try-with-resources.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + USER_INFO + " LIMIT 1", null)) {
            if (c.moveToFirst()) {
                model.setId(c.getInt(c.getColumnIndex("_id")));
                model.setUserId(c.getString(c.getColumnIndex("user_id")));
                model.setUserCreateTime(c.getLong(c.getColumnIndex("user_create_time")));
                model.setUserSource(c.getString(c.getColumnIndex("user_source")));
                model.setUserTag(c.getString(c.getColumnIndex("user_tag")));
                model.setUserLv(c.getInt(c.getColumnIndex("user_lv")));
                model.setUserStage(c.getString(c.getColumnIndex("user_stage")));
                model.setUserMaxRound(c.getString(c.getColumnIndex("user_max_round")));
                model.setUserVip(c.getInt(c.getColumnIndex("user_vip")));
                model.setFirstPayTime(c.getLong(c.getColumnIndex("first_pay_time")));
                model.setTotalRechargeCount(c.getInt(c.getColumnIndex("total_recharge_count")));
                model.setTotalRechargeMoney(c.getInt(c.getColumnIndex("total_recharge_money")));
                model.setTotalLaunchCount(c.getInt(c.getColumnIndex("total_launch_count")));
                model.setTotalPlayDuration(c.getLong(c.getColumnIndex("total_play_duration")));
                model.setTotalShowRewardAdCount(c.getInt(c.getColumnIndex("total_show_reward_ad_count")));
                model.setTotalShowAdCount(c.getInt(c.getColumnIndex("total_show_ad_count")));
                model.setAppVersionCode(c.getLong(c.getColumnIndex("app_version_code")));
                model.setAppVersionName(c.getString(c.getColumnIndex("app_version_name")));
                model.setTimestamp(c.getLong(c.getColumnIndex("timestamp")));
            }
        }
        return model;
    }

    /**
     * The row of the given date, or a new unsaved model for that date.
     */
    synchronized EveryDayInfoModel queryEveryDayInfo(String date) {
        EveryDayInfoModel model = new EveryDayInfoModel();
        // The date is set even when no row exists, so saving the model inserts a row for that
        // date.
        model.setDate(date);
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + EVERY_DAY_INFO + " WHERE date = ? LIMIT 1", new String[]{date})) {
            if (c.moveToFirst()) {
                model.setId(c.getInt(c.getColumnIndex("_id")));
                model.setTodayRechargeCount(c.getInt(c.getColumnIndex("today_recharge_count")));
                model.setTodayRechargeMoney(c.getInt(c.getColumnIndex("today_recharge_money")));
                model.setTodayShowRewardAdCount(c.getInt(c.getColumnIndex("today_show_reward_ad_count")));
                model.setTodayLaunchCount(c.getInt(c.getColumnIndex("today_launch_count")));
                model.setTodayPlayDuration(c.getLong(c.getColumnIndex("today_play_duration")));
                model.setTimestamp(c.getLong(c.getColumnIndex("timestamp")));
            }
        }
        return model;
    }

    /**
     * The row of the given level, or null when the level was never started.
     */
    synchronized LevelModel queryLevel(String levelId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + LEVEL_INFO + " WHERE level_id = ? LIMIT 1", new String[]{levelId})) {
            // Unlike the user and day queries, a missing level gives null, so callers must check
            // for it.
            if (!c.moveToFirst()) {
                return null;
            }
            LevelModel model = new LevelModel();
            model.setId(c.getInt(c.getColumnIndex("_id")));
            model.setLevelId(levelId);
            model.setScene(c.getString(c.getColumnIndex("scene")));
            model.setLevelCount(c.getInt(c.getColumnIndex("level_count")));
            model.setLevelState(c.getInt(c.getColumnIndex("level_state")));
            model.setTimestamp(c.getLong(c.getColumnIndex("timestamp")));
            return model;
        }
    }

    synchronized List<PayEventModel> queryPayEvents() {
        List<PayEventModel> list = new ArrayList<>();
        // Returns every stored pay event, or an empty list when there are none.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + PAY_EVENT, null)) {
            while (c.moveToNext()) {
                PayEventModel model = new PayEventModel();
                model.setId(c.getInt(c.getColumnIndex("_id")));
                model.setEventInfo(c.getString(c.getColumnIndex("event_info")));
                model.setQueryCount(c.getInt(c.getColumnIndex("query_count")));
                model.setTimestamp(c.getLong(c.getColumnIndex("timestamp")));
                list.add(model);
            }
        }
        return list;
    }

    void save(UserInfoModel model) {
        // Writes the id back: a first save with id 0 inserts and stores the new row id, for
        // example 5, so the next save updates row 5.
        model.setId(save(USER_INFO, model.getId(), model.toContentValues()));
    }

    void save(EveryDayInfoModel model) {
        model.setId(save(EVERY_DAY_INFO, model.getId(), model.toContentValues()));
    }

    void save(LevelModel model) {
        model.setId(save(LEVEL_INFO, model.getId(), model.toContentValues()));
    }

    void insert(PayEventModel model) {
        // Always passes id 0, so every call inserts a new row, whatever id the model already has.
        model.setId(save(PAY_EVENT, 0, model.toContentValues()));
    }

    void update(PayEventModel model) {
        // Updates the row matching the model's id; it assumes the model was inserted or queried
        // first.
        save(PAY_EVENT, model.getId(), model.toContentValues());
    }

    synchronized void delete(PayEventModel model) {
        getWritableDatabase().delete(PAY_EVENT, "_id = ?", new String[]{String.valueOf(model.getId())});
    }

    /**
     * Inserts a row without an id and returns the new id; otherwise updates the row of that id.
     */
    private synchronized int save(String table, int id, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        // An id of 0 or less means the row is not stored yet. SQLiteDatabase.insert returns -1 on
        // failure, so a failed insert leaves the id at -1 and the next save tries the insert
        // again.
        if (id <= 0) {
            // The new row id is a long and is cast to int for the models.
            return (int) db.insert(table, null, values);
        }
        // If no row matches the id, nothing is written and the id is still returned.
        db.update(table, values, "_id = ?", new String[]{String.valueOf(id)});
        return id;
    }
}
