/*
 * Thin static wrappers over one SharedPreferences file, named by SP_NAME and opened in
 * MODE_PRIVATE, for string, long, int, boolean and float values. Each writer opens an editor,
 * makes a single change and calls apply, which updates memory at once and writes to disk in the
 * background. A null context or empty key turns a write into a no-op and a read into the type's
 * default.
 */
package com.zeus.ads.api.utils;

import android.content.Context;
import android.text.TextUtils;

public final class SPUtils {

    private static final String SP_NAME = "ares_ad_name";

    public static void saveString(Context context, final String key, final String value) {
        if (context != null) {
            if (!TextUtils.isEmpty(key)) {
                // Passing a null value to putString removes the key, so a later getString returns
                // the empty default.
                context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
            }
        }
    }

    /**
     * Returns empty both for a missing key and for a stored empty string, so callers cannot tell
     * the two apart.
     */
    public static String getString(Context context, String key) {
        String result = "";
        if (context != null) {
            if (!TextUtils.isEmpty(key)) {
                result = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
            }
        }
        return result;
    }

    public static void saveLong(Context context, final String key, final long value) {
        if (context != null) {
            if (!TextUtils.isEmpty(key)) {
                context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
            }
        }
    }

    /**
     * Defaults to 0 when the key is missing. A key stored under another type makes the
     * SharedPreferences getter throw ClassCastException, and this wrapper does not catch it.
     */
    public static long getLong(Context context, String key) {
        long result = 0;
        if (context != null) {
            if (!TextUtils.isEmpty(key)) {
                result = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(key, 0L);
            }
        }
        return result;
    }

    public static void saveInt(Context context, final String key, final int value) {
        if (context != null) {
            if (!TextUtils.isEmpty(key)) {
                context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
            }
        }
    }

    /**
     * Reads with a default of 0, so an unset counter and a stored zero look the same.
     */
    public static int getInt(Context context, String key) {
        int result = 0;
        if (context != null) {
            if (!TextUtils.isEmpty(key)) {
                result = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(key, 0);
            }
        }
        return result;
    }

    public static void saveBoolean(Context context, final String key, final boolean value) {
        if (context != null) {
            if (!TextUtils.isEmpty(key)) {
                context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
            }
        }
    }

    public static boolean getBoolean(Context context, String key) {
        boolean result = false;
        if (context != null) {
            if (!TextUtils.isEmpty(key)) {
                result =
                        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
            }
        }
        return result;
    }

    public static void saveFloat(Context context, final String key, final float value) {
        if (context != null) {
            if (!TextUtils.isEmpty(key)) {
                context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putFloat(key, value).apply();
            }
        }
    }

    public static float getFloat(Context context, String key) {
        float result = 0;
        if (context != null) {
            if (!TextUtils.isEmpty(key)) {
                result =
                        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getFloat(key, 0);
            }
        }
        return result;
    }

    public static void remove(Context context, final String key) {
        if (context != null) {
            if (!TextUtils.isEmpty(key)) {
                context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
            }
        }
    }

    /**
     * Removes every key in this file, not just the ones written through one method; only a null
     * context skips it, since there is no key to check.
     */
    public static void clear(Context context) {
        if (context != null) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
