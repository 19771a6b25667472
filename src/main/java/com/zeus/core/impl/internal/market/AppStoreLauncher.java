package com.zeus.core.impl.internal.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

/**
 * Opens an app's detail page in the app store that handles market:// links.
 */
public class AppStoreLauncher {

    private static final String TAG = AppStoreLauncher.class.getName();

    /**
     * True when a page was opened.
     */
    public static boolean launch(String appName, String pkgName, String channelName, boolean webFallback) {
        Context context = ZeusSDK.getInstance().getContext();
        LogUtils.d(TAG, "[launch app store] app=" + appName + ",pkg=" + pkgName + ",channel=" + channelName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
        // The SDK's Context may not be an Activity, and starting an Activity from a non-Activity
        // Context needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Resolving first avoids the ActivityNotFoundException that startActivity throws when no
        // store is installed.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            LogUtils.w(TAG, "[no app store found]");
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
