/*
 * Stores and reads simple typed values in one private SharedPreferences file named sp_zeus_core.
 * Every method opens that file through the passed Context. A null context or an empty key turns a
 * write into a no-op and a read into a default: false, 0 or an empty string. Writes go through
 * apply, so they update the in-memory values at once and reach disk in the background without a
 * result to check.
 */
package com.zeus.core.impl.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences工具类
 */
public final class SPUtils {

    /**
     * All methods share this one file, so keys from different callers must not collide; clear
     * wipes every key in it.
     */
    private static final String SP_NAME = "sp_zeus_core";

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            // apply does not report failure; the in-memory map is empty right away even before the
            // disk write finishes.
            preferences.edit().clear().apply();
        }
    }

    /**
     * 获取boolean值
     */
    public static boolean getBoolean(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            // SharedPreferences throws ClassCastException if the key holds a value of another
            // type, such as an int saved with saveInt and read here.
            return sharedPreferences.getBoolean(key, false);
        }
        return false;
    }

    /**
     * 获取float值
     */
    public static float getFloat(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            return sharedPreferences.getFloat(key, 0);
        }
        return 0;
    }

    /**
     * 获取int值
     */
    public static int getInt(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            return sharedPreferences.getInt(key, 0);
        }
        return 0;
    }

    /**
     * 获取long值
     */
    public static long getLong(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            return sharedPreferences.getLong(key, 0);
        }
        return 0;
    }

    /**
     * 获取String值
     */
    public static String getString(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            // A missing key yields an empty string, the same value as for a null context or empty
            // key, so callers cannot tell these cases apart.
            return sharedPreferences.getString(key, "");
        }
        return "";
    }

    /**
     * 移除key值
     */
    public static void remove(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            sharedPreferences.edit().remove(key).apply();
        }
    }

    /**
     * 保存Boolean值
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            // The apply call returns before the write reaches disk; a read right after still sees
            // the new value through the shared in-memory cache.
            sharedPreferences.edit().putBoolean(key, value).apply();
        }
    }
    /**
     * 保存Float值
     */
    public static void saveFloat(Context context, String key, float value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            preferences.edit().putFloat(key, value).apply();
        }
    }

    /**
     * 保存int值
     */
    public static void saveInt(Context context, String key, int value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            sharedPreferences.edit().putInt(key, value).apply();
        }
    }

    /**
     * 保存long值
     */
    public static void saveLong(Context context, String key, long value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            sharedPreferences.edit().putLong(key, value).apply();
        }
    }

    /**
     * 保存string值
     */
    public static void saveString(Context context, String key, String value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            // Passing a null value is treated by SharedPreferences as removing the key, so a later
            // getString returns the empty default.
            preferences.edit().putString(key, value).apply();
        }
    }
}
