/*
 * Creates and opens zeus_analytics_es_cache.db, which holds the single es_event_cache table.
 * Write-ahead logging is switched on at every open. An upgrade re-runs the create statement and
 * adds the uploading column when the stored schema lacks it, so the table comes out in the same
 * shape.
 */
package com.zeus.analytics.es.core.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.zeus.analytics.es.core.database.model.EsEventCacheModel;
import com.zeus.log.api.LogUtils;

public class EsAnalyticsDbOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = EsAnalyticsDbOpenHelper.class.getName();
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open of an existing
     * file.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "zeus_analytics_es_cache.db";

    public EsAnalyticsDbOpenHelper(Context context) {
        this(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public EsAnalyticsDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, factory, version, null);
    }

    public EsAnalyticsDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // From API 16 the helper's flag is set too, so later opens keep WAL. From API 11 the open
        // database is switched here. Below 11 the default journal mode stays.
        if (Build.VERSION.SDK_INT >= 16) {
            setWriteAheadLoggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            db.enableWriteAheadLogging();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.d(TAG, "[zeus analytics es db create] " + db.getVersion());
        createTableOfVersion1(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.d(TAG, "[zeus analytics es db upgrade] " + db.getVersion());
        LogUtils.d(TAG, "[zeus analytics es db upgrade] oldVersion=" + oldVersion + " ,newVersion=" + newVersion);
        // Because of IF NOT EXISTS, this does nothing when the table already exists. It only
        // creates the table when the file lacks it.
        createTableOfVersion1(db);
        boolean columnExists = checkColumnExists(db,
                EsEventCacheModel.TABLE_NAME, EsEventCacheModel.UPLOADING);
        LogUtils.d(TAG, "[checkColumnExists] " + columnExists);
        if (!columnExists) {
            try {
                // The column is added with no default, so rows that already exist get NULL for
                // uploading.
                db.execSQL("ALTER TABLE " + EsEventCacheModel.TABLE_NAME + " ADD COLUMN " + EsEventCacheModel.UPLOADING + " INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // Searches the table's stored CREATE statement for the column name as a substring. A
            // match anywhere in that SQL text counts as present.
            String sql = "SELECT * FROM sqlite_master WHERE name = ? AND sql LIKE ?";
            cursor = db.rawQuery(sql, new String[]{tableName, "%" + columnName + "%"});
            if (cursor != null && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            // An error here yields false, which leads to an ALTER attempt whose own failure is
            // caught below.
            LogUtils.e(TAG, "[checkColumnExists Exception] " + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    private void createTableOfVersion1(SQLiteDatabase db) {
        String createEsEventCacheModelTableSql
                = "CREATE TABLE IF NOT EXISTS " + EsEventCacheModel.TABLE_NAME
                + "( " + EsEventCacheModel.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + EsEventCacheModel.EVENT_CATEGORY + " VARCHAR, "
                + EsEventCacheModel.EVENT_INFO + " VARCHAR, "
                + EsEventCacheModel.UPLOADING + " INTEGER, "
                + EsEventCacheModel.TIMESTAMP + " INTEGER )";
        db.execSQL(createEsEventCacheModelTableSql);
    }
}
