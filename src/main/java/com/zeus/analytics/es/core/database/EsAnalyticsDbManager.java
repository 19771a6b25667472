/*
 * Stores cached analytics events in SQLite and reads them back. init opens the database once
 * through EsAnalyticsDbOpenHelper, and every insert, query, update and delete then gets its handle
 * from getDb. Rows are written with EsEventCacheModel.toContentValues and read back with
 * createEsEventCacheModelFromCursor. Before init, or after destroy, the write methods do nothing
 * and the query returns null.
 */
package com.zeus.analytics.es.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zeus.analytics.es.core.database.model.EsEventCacheModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EsAnalyticsDbManager {
    private static final String TAG = EsAnalyticsDbManager.class.getName();

    private SQLiteDatabase mDb;
    private EsAnalyticsDbOpenHelper mDbOpenHelper;

    //<editor-fold desc="EsAnalyticsDbOpenHelper">
    public void init(Context context) {
        // Only the first call with a non-null context has any effect. Later calls are ignored
        // while the helper exists, and a null context leaves the manager with no database.
        if (context != null && mDbOpenHelper == null) {
            mDbOpenHelper = new EsAnalyticsDbOpenHelper(context);
            mDb = mDbOpenHelper.getWritableDatabase();
        }
    }

    /**
     * Returns null until init has run or after destroy. Otherwise it reopens mDb from the helper
     * if it was closed, so callers still get a usable handle.
     */
    private SQLiteDatabase getDb() {
        SQLiteDatabase db = null;
        if (mDbOpenHelper != null) {
            if (mDb == null || !mDb.isOpen()) {
                mDb = mDbOpenHelper.getWritableDatabase();
            }
            db = mDb;
        }
        return db;
    }
    //</editor-fold>

    //<editor-fold desc="EsEventCacheModel">
    public boolean insertEsEventCacheModel(EsEventCacheModel model) {
        if (model != null) {
            SQLiteDatabase db = getDb();
            if (db != null) {
                // SQLiteDatabase.insert returns -1 on failure rather than throwing. The new _id is
                // assigned by AUTOINCREMENT and is not written back into the model.
                long rowId = db.insert(EsEventCacheModel.TABLE_NAME, null, model.toContentValues());
                return rowId != -1;
            }
        }
        return false;
    }

    public List<EsEventCacheModel> queryEsEventCacheModelList(String category, int count) {
        // An empty category or a count of zero or less returns null, not an empty list. A missing
        // database or any exception also returns null.
        if (!TextUtils.isEmpty(category) && count > 0) {
            Cursor cursor = null;
            SQLiteDatabase db = getDb();
            if (db != null) {
                try {
                    // The category is bound as a parameter, while the int count is formatted
                    // straight in. For example, ("login_log", 50) runs "SELECT * FROM
                    // es_event_cache WHERE event_category = ? LIMIT 50". With no ORDER BY, SQLite
                    // chooses which rows are returned and in what order.
                    String querySql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = ? LIMIT %s",
                            EsEventCacheModel.TABLE_NAME, EsEventCacheModel.EVENT_CATEGORY, count);
                    String[] selectionArgs = new String[]{category};
                    cursor = db.rawQuery(querySql, selectionArgs);
                    List<EsEventCacheModel> modelList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        modelList.add(createEsEventCacheModelFromCursor(cursor));
                    }
                    return modelList;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on both the return path and the exception path, so the cursor is never
                    // left open.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return null;
    }

    public void updateEsEventCacheModel(EsEventCacheModel model) {
        if (model != null) {
            SQLiteDatabase db = getDb();
            if (db != null) {
                ContentValues values = model.toContentValues();
                // Matches on _id, so the model must carry an id read from a queried row. A freshly
                // built model still has id 0.
                db.update(EsEventCacheModel.TABLE_NAME, values,
                        EsEventCacheModel.ID + " = ? ",
                        new String[]{String.valueOf(model.getId())});
            }
        }
    }

    public void updateEsEventCacheModelList(List<EsEventCacheModel> modelList) {
        if (modelList != null) {
            SQLiteDatabase db = getDb();
            if (db != null) {
                // Each model is updated in its own statement with no transaction, so a failure
                // partway leaves the earlier updates applied. Null entries are skipped.
                for (EsEventCacheModel model : modelList) {
                    if (model != null) {
                        ContentValues values = model.toContentValues();
                        db.update(EsEventCacheModel.TABLE_NAME, values,
                                EsEventCacheModel.ID + " = ? ",
                                new String[]{String.valueOf(model.getId())});
                    }
                }
            }
        }
    }

    public void deleteEsEventCacheModel(EsEventCacheModel model) {
        if (model != null) {
            SQLiteDatabase db = getDb();
            if (db != null) {
                db.delete(EsEventCacheModel.TABLE_NAME, EsEventCacheModel.ID + " = ? ",
                        new String[]{String.valueOf(model.getId())});
            }
        }
    }

    public void deleteEsEventCacheModelList(List<EsEventCacheModel> modelList) {
        if (modelList != null) {
            SQLiteDatabase db = getDb();
            if (db != null) {
                // Deletes row by row on _id, one statement per entry, outside any transaction.
                for (EsEventCacheModel model : modelList) {
                    db.delete(EsEventCacheModel.TABLE_NAME, EsEventCacheModel.ID + " = ? ",
                            new String[]{String.valueOf(model.getId())});
                }
            }
        }
    }

    /**
     * @param cursor cursor
     * @return EsEventCacheModel实体
     */
    private EsEventCacheModel createEsEventCacheModelFromCursor(Cursor cursor) {
        EsEventCacheModel model = new EsEventCacheModel();
        // Columns are looked up by name, so the column order of SELECT * does not matter.
        model.setId(cursor.getInt(cursor.getColumnIndex(EsEventCacheModel.ID)));
        model.setEventCategory(cursor.getString(cursor.getColumnIndex(EsEventCacheModel.EVENT_CATEGORY)));
        model.setEventInfo(cursor.getString(cursor.getColumnIndex(EsEventCacheModel.EVENT_INFO)));
        // Cursor.getInt gives 0 for a NULL value. Rows whose uploading column was added by ALTER
        // TABLE therefore read as not uploading.
        model.setUploading(cursor.getInt(cursor.getColumnIndex(EsEventCacheModel.UPLOADING)) == 1);
        model.setTimestamp(cursor.getLong(cursor.getColumnIndex(EsEventCacheModel.TIMESTAMP)));
        return model;
    }

    //</editor-fold>

    public void destroy() {
        // Closes the database before its helper and nulls both. After this getDb returns null
        // until init is called again.
        if (mDb != null) {
            mDb.close();
            mDb = null;
        }
        if (mDbOpenHelper != null) {
            mDbOpenHelper.close();
            mDbOpenHelper = null;
        }
    }
}
