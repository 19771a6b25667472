/*
 * Keeps PayRecord rows and PendingPayRecord rows in two tables of one SQLite file, each row keyed
 * by zeus_order_id. A single eagerly built instance opens the database lazily through getDb(), and
 * every public method goes through it. Records map to ContentValues through the toValues overloads
 * and are read back column by column. Inserts replace any row with the same id, updates and
 * deletes touch only the row with the record's id, and reads return null or an empty list when
 * nothing matches.
 */
package com.zeus.pay.impl.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.pay.impl.core.db.entity.PayRecord;
import com.zeus.pay.impl.core.db.entity.PendingPayRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the two pay record kinds, both keyed by the zeus order id. Called from the main
 * thread and from workers, so every method is synchronized. Does nothing before the SDK has a
 * context.
 */
public final class PayRecordDao {

    private static final String DB_NAME = "zeus_pay_record.db";
    private static final String TABLE_RECORD = "pay_record";
    private static final String TABLE_PENDING = "pending_pay_record";
    /**
     * Bound with the order id as its one argument, so the id is never spliced into the SQL text.
     */
    private static final String WHERE_ZEUS_ORDER_ID = "zeus_order_id = ?";

    private static final PayRecordDao INSTANCE = new PayRecordDao();

    /**
     * Created on the first call that finds a context; null until then.
     */
    private SQLiteOpenHelper helper;

    private PayRecordDao() {
    }

    public static PayRecordDao getInstance() {
        return INSTANCE;
    }

    /**
     * Runs only inside the synchronized methods, so the helper is created once.
     */
    private SQLiteDatabase getDb() {
        if (helper == null) {
            Context context = ZeusSDK.getInstance().getContext();
            // Without a context nothing is cached, so a later call tries again.
            if (context == null) {
                return null;
            }
            // Changing the columns needs a higher version number and onUpgrade code, since
            // onCreate runs only when the file is first made.
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RECORD + " (zeus_order_id TEXT PRIMARY KEY, "
                            + "product_id TEXT, product_name TEXT, price INTEGER, query_count INTEGER)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PENDING + " (zeus_order_id TEXT PRIMARY KEY, "
                            + "order_id TEXT, channel_order_id TEXT, product_id TEXT, product_name TEXT, product_desc TEXT, "
                            + "pay_scene TEXT, product_category TEXT, developer_payload TEXT, price INTEGER, status INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // getWritableDatabase creates the file and tables on first use, and the helper keeps the
        // open database for later calls.
        return helper.getWritableDatabase();
    }

    public synchronized PayRecord findRecord(String zeusOrderId) {
        List<PayRecord> list = queryRecords(WHERE_ZEUS_ORDER_ID, new String[]{String.valueOf(zeusOrderId)});
        // zeus_order_id is the primary key, so at most one row comes back.
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<PayRecord> findAllRecords() {
        // A null selection and null arguments read every row, in no set order.
        return queryRecords(null, null);
    }

    private List<PayRecord> queryRecords(String where, String[] args) {
        List<PayRecord> list = new ArrayList<>();
        SQLiteDatabase db = getDb();
        if (db != null) {
            // Try-with-resources closes the cursor even when a column lookup throws;
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
            try (Cursor cursor = db.query(TABLE_RECORD, null, where, args, null, null, null)) {
                while (cursor.moveToNext()) {
                    PayRecord record = new PayRecord();
                    record.setZeusOrderId(cursor.getString(cursor.getColumnIndexOrThrow("zeus_order_id")));
                    record.setProductId(cursor.getString(cursor.getColumnIndexOrThrow("product_id")));
                    record.setProductName(cursor.getString(cursor.getColumnIndexOrThrow("product_name")));
                    record.setPrice(cursor.getInt(cursor.getColumnIndexOrThrow("price")));
                    record.setQueryCount(cursor.getInt(cursor.getColumnIndexOrThrow("query_count")));
                    list.add(record);
                }
            }
        }
        return list;
    }

    public synchronized void insertRecord(PayRecord record) {
        SQLiteDatabase db = getDb();
        if (db != null && record != null) {
            // CONFLICT_REPLACE makes the insert an upsert: a row with the same id is replaced
            // whole, query_count included.
            db.insertWithOnConflict(TABLE_RECORD, null, toValues(record), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public synchronized void updateRecord(PayRecord record) {
        SQLiteDatabase db = getDb();
        if (db != null && record != null) {
            // Changes nothing when no row has the id; unlike insertRecord, it never adds a row.
            db.update(TABLE_RECORD, toValues(record), WHERE_ZEUS_ORDER_ID, new String[]{record.getZeusOrderId()});
        }
    }

    public synchronized void deleteRecord(PayRecord record) {
        SQLiteDatabase db = getDb();
        if (db != null && record != null) {
            // Only the id matters here; the record's other fields are ignored.
            db.delete(TABLE_RECORD, WHERE_ZEUS_ORDER_ID, new String[]{record.getZeusOrderId()});
        }
    }

    /**
     * Includes the key column, so the same values serve both insert and update.
     */
    private static ContentValues toValues(PayRecord record) {
        ContentValues values = new ContentValues();
        values.put("zeus_order_id", record.getZeusOrderId());
        values.put("product_id", record.getProductId());
        values.put("product_name", record.getProductName());
        values.put("price", record.getPrice());
        values.put("query_count", record.getQueryCount());
        return values;
    }

    public synchronized PendingPayRecord findPendingRecord(String zeusOrderId) {
        SQLiteDatabase db = getDb();
        if (db != null) {
            try (Cursor cursor = db.query(TABLE_PENDING, null, WHERE_ZEUS_ORDER_ID,
                    new String[]{String.valueOf(zeusOrderId)}, null, null, null)) {
                // Reads only the first row, since the primary key allows no second.
                if (cursor.moveToFirst()) {
                    PendingPayRecord record = new PendingPayRecord();
                    record.setZeusOrderId(cursor.getString(cursor.getColumnIndexOrThrow("zeus_order_id")));
                    record.setOrderId(cursor.getString(cursor.getColumnIndexOrThrow("order_id")));
                    record.setChannelOrderId(cursor.getString(cursor.getColumnIndexOrThrow("channel_order_id")));
                    record.setProductId(cursor.getString(cursor.getColumnIndexOrThrow("product_id")));
                    record.setProductName(cursor.getString(cursor.getColumnIndexOrThrow("product_name")));
                    record.setProductDesc(cursor.getString(cursor.getColumnIndexOrThrow("product_desc")));
                    record.setPayScene(cursor.getString(cursor.getColumnIndexOrThrow("pay_scene")));
                    record.setProductCategory(cursor.getString(cursor.getColumnIndexOrThrow("product_category")));
                    record.setDeveloperPayload(cursor.getString(cursor.getColumnIndexOrThrow("developer_payload")));
                    record.setPrice(cursor.getInt(cursor.getColumnIndexOrThrow("price")));
                    record.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                    return record;
                }
            }
        }
        return null;
    }

    public synchronized void insertPendingRecord(PendingPayRecord record) {
        SQLiteDatabase db = getDb();
        if (db != null && record != null) {
            // The same upsert as insertRecord, on the pending table.
            db.insertWithOnConflict(TABLE_PENDING, null, toValues(record), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public synchronized void updatePendingRecord(PendingPayRecord record) {
        SQLiteDatabase db = getDb();
        if (db != null && record != null) {
            // No row with the id means no change.
            db.update(TABLE_PENDING, toValues(record), WHERE_ZEUS_ORDER_ID, new String[]{record.getZeusOrderId()});
        }
    }

    public synchronized void deletePendingRecord(PendingPayRecord record) {
        SQLiteDatabase db = getDb();
        if (db != null && record != null) {
            // Deletes by id alone, like deleteRecord.
            db.delete(TABLE_PENDING, WHERE_ZEUS_ORDER_ID, new String[]{record.getZeusOrderId()});
        }
    }

    /**
     * The overload is picked by the record's type; it writes every column of the pending table,
     * the key included.
     */
    private static ContentValues toValues(PendingPayRecord record) {
        ContentValues values = new ContentValues();
        values.put("zeus_order_id", record.getZeusOrderId());
        values.put("order_id", record.getOrderId());
        values.put("channel_order_id", record.getChannelOrderId());
        values.put("product_id", record.getProductId());
        values.put("product_name", record.getProductName());
        values.put("product_desc", record.getProductDesc());
        values.put("pay_scene", record.getPayScene());
        values.put("product_category", record.getProductCategory());
        values.put("developer_payload", record.getDeveloperPayload());
        values.put("price", record.getPrice());
        values.put("status", record.getStatus());
        return values;
    }
}
