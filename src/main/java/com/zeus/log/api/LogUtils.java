/*
 * A static logging gate: every call is dropped until init() sets the flag, and nothing here turns
 * it off again.
 */
package com.zeus.log.api;

import android.util.Log;

/**
 * The SDK's log: forwards to android.util.Log once init() has switched it on.
 */
public class LogUtils {

    private static boolean sEnable;

    public static void init() {
        sEnable = true;
    }

    public static void d(String tag, String msg) {
        if (sEnable) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sEnable) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sEnable) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sEnable) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
