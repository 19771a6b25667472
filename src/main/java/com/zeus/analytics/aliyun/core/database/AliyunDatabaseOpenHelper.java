/*
 * Opens the Aliyun log cache database and creates its single event_info table. Write-ahead logging
 * is turned on each time the database opens.
 */
package com.zeus.analytics.aliyun.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

/**
 * Opens the Aliyun log cache, table event_info.
 */
public class AliyunDatabaseOpenHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "zeus_analytics_aliyun_cache.db";

    public AliyunDatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // On API 16 and up the helper setting is used; on API 11–15 WAL is enabled directly on the
        // database; below 11 it stays off.
        if (Build.VERSION.SDK_INT >= 16) {
            setWriteAheadLoggingEnabled(true);
        } else if (Build.VERSION.SDK_INT >= 11) {
            db.enableWriteAheadLogging();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS event_info( _id INTEGER PRIMARY KEY AUTOINCREMENT, event_category VARCHAR, "
                + "event_name VARCHAR, event_info VARCHAR, timestamp INTEGER )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs the CREATE TABLE IF NOT EXISTS again, so an existing event_info table is kept
        // unchanged.
        onCreate(db);
    }
}
