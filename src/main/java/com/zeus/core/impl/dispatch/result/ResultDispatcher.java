/*
 * Static sink for Activity results and permission results; both methods only write a debug log
 * line and return.
 */
package com.zeus.core.impl.dispatch.result;

import android.content.Intent;

import com.zeus.log.api.LogUtils;

import java.util.Arrays;

/**
 * Receives the game Activity's results. No SDK component waits on one beyond the services and
 * listeners that ActivityLifecycleManager already serves, so the results are logged.
 */
public class ResultDispatcher {

    private static final String TAG = ResultDispatcher.class.getName();

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "[activity result] requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Arrays.toString prints a null array as "null", so missing arrays don't throw here.
        LogUtils.d(TAG, "[permissions result] requestCode=" + requestCode + ",permissions=" + Arrays.toString(permissions)
                + ",grantResults=" + Arrays.toString(grantResults));
    }
}
