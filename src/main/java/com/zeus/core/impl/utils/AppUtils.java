/*
 * Reads app facts through getPackageInfo, which turns a null context or a failed lookup into null;
 * each caller maps that to its own empty value: null, 0 or "". isGameActivity combines the
 * platform's Activity with the resumed flag from ActivityStateTracker. exitApp finishes the task
 * before killing the process.
 */
package com.zeus.core.impl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Process;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.state.ActivityStateTracker;
import com.zeus.log.api.LogUtils;

import java.security.MessageDigest;

public class AppUtils {

    private static final String TAG = AppUtils.class.getName();

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        // loadLabel falls back to the package name when the app has no label.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info == null ? null : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * MD5 of the app's signing certificate as upper-case hex, "" when unknown.
     */
    public static String getSign(Context context) {
        // GET_SIGNATURES is needed here, while the version getters pass 0. Only the first
        // signature is hashed.
        PackageInfo info = getPackageInfo(context, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        try {
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // %02X on a byte prints it unsigned: -1 becomes "FF" and 10 becomes "0A", so the
                // 16-byte MD5 gives 32 characters.
                builder.append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static PackageInfo getPackageInfo(Context context, int flags) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True while the game's own Activity is the one in front.
     */
    public static boolean isGameActivity() {
        Activity activity = ZeusPlatform.getInstance().getActivity();
        // The resumed flag is global, so it shows only that a forwarded resume came last, not that
        // this activity was the one resumed.
        return activity != null && !activity.isFinishing() && ActivityStateTracker.isResumed();
    }

    /**
     * Closes the game's Activity task and ends the process.
     */
    public static void exitApp() {
        LogUtils.d(TAG, "[exitApp]");
        Activity activity = ZeusPlatform.getInstance().getActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
        // Runs even when there is no Activity; killProcess ends this process right away, without
        // waiting for the finish to complete.
        Process.killProcess(Process.myPid());
    }
}
