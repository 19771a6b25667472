/*
 * Keeps cached event records in the SQLite table event_info through AliyunDatabaseOpenHelper. init
 * opens a writable database once. getDatabase reopens it if it has been closed. The insert, query
 * and delete methods convert between rows and AliyunEventCacheModel, matching on _id. Until init
 * has run, these methods do nothing or return false or null. destroy closes both the database and
 * the helper, and a later init can open them again.
 */
package com.zeus.analytics.aliyun.core.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zeus.analytics.aliyun.core.database.model.AliyunEventCacheModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AliyunDatabaseManager {

    private static final String TAG = AliyunDatabaseManager.class.getName();

    private AliyunDatabaseOpenHelper mDatabaseOpenHelper;

    private SQLiteDatabase mDatabase;

    public void init(Context context) {
        // Later calls are ignored while a helper exists, so init is idempotent until destroy.
        if (context != null && mDatabaseOpenHelper == null) {
            mDatabaseOpenHelper = new AliyunDatabaseOpenHelper(context);
            mDatabase = mDatabaseOpenHelper.getWritableDatabase();
        }
    }

    private SQLiteDatabase getDatabase() {

        SQLiteDatabase db = null;
        if (mDatabaseOpenHelper != null) {
            // Reopens the database if it was closed, so callers keep working after the database is
            // closed underneath them.
            if (mDatabase == null || !mDatabase.isOpen()) {
                mDatabase = mDatabaseOpenHelper.getWritableDatabase();
            }
            db = mDatabase;
        }
        return db;
    }

    public boolean insertEventCacheModel(AliyunEventCacheModel model) {

        boolean inserted = false;
        if (model != null) {

            SQLiteDatabase db = getDatabase();
            if (db != null) {

                long rowId = db.insert("event_info", null, model.toContentValues());
                // SQLiteDatabase.insert returns -1 on failure, which is reported here as false.
                if (rowId != -1) {
                    inserted = true;
                }
            }
        }
        return inserted;
    }

    public List<AliyunEventCacheModel> queryEventCacheModelList() {

        Cursor cursor = null;
        SQLiteDatabase db = getDatabase();
        if (db != null) {

            try {

                // Reads every row, with no ordering or limit.
                String querySql = String.format(Locale.ENGLISH, "SELECT * FROM %s", "event_info");
                cursor = db.rawQuery(querySql, new String[]{});
                List<AliyunEventCacheModel> result = new ArrayList<>();

                while (cursor.moveToNext()) {
                    result.add(createCacheModelFromCursor(cursor));
                }

                // An empty table yields an empty list. Null comes only when there is no database
                // or the query throws.
                return result;

            } catch (Exception e) {

                e.printStackTrace();

            } finally {
                // Runs on both the success path and the exception path, so the cursor is always
                // released.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    public void deleteEventCacheModel(AliyunEventCacheModel model) {
        if (model != null) {

            SQLiteDatabase db = getDatabase();
            if (db != null) {

                // Deletes by row id; a model whose row is already gone removes nothing.
                db.delete("event_info",
                        "_id = ? ",
                        new String[]{String.valueOf(model.getId())});
            }
        }
    }

    public void deleteEventCacheModelList(List<AliyunEventCacheModel> cacheModelList) {

        if (cacheModelList != null) {

            SQLiteDatabase db = getDatabase();
            if (db != null) {

                // One delete per model with no transaction, so a failure partway leaves the
                // earlier rows deleted.
                for (AliyunEventCacheModel model : cacheModelList) {

                    db.delete("event_info",
                            "_id = ? ",
                            new String[]{String.valueOf(model.getId())});
                }

            }
        }
    }

    private AliyunEventCacheModel createCacheModelFromCursor(Cursor cursor) {

        AliyunEventCacheModel model = new AliyunEventCacheModel();

        // Columns are found by name, so the column order does not matter; the id is read as an
        // int.
        model.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        model.setEventCategory(cursor.getString(cursor.getColumnIndex("event_category")));
        model.setEventName(cursor.getString(cursor.getColumnIndex("event_name")));
        model.setEventInfo(cursor.getString(cursor.getColumnIndex("event_info")));
        model.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));

        return model;
    }

    public void destroy() {

        // After destroy, getDatabase returns null until init is called again, because the helper
        // is cleared as well.
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }

        if (mDatabaseOpenHelper != null) {
            mDatabaseOpenHelper.close();
            mDatabaseOpenHelper = null;
        }
    }
}
