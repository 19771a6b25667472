package com.zeus.core.impl.internal.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens an app's detail page in an app store: the channel's own store when it is installed, else
 * any store that handles market:// links; with webFallback, else the web page in a browser.
 */
public class AppStoreLauncher {

    private static final String TAG = AppStoreLauncher.class.getName();

    private static final Map<String, String> CHANNEL_STORES = new HashMap<>();

    static {
        CHANNEL_STORES.put("huawei", "com.huawei.appmarket");
        CHANNEL_STORES.put("xiaomi", "com.xiaomi.market");
        CHANNEL_STORES.put("oppo", "com.heytap.market");
        CHANNEL_STORES.put("vivo", "com.bbk.appstore");
    }

    /**
     * True when a page was opened.
     */
    public static boolean launch(String appName, String pkgName, String channelName, boolean webFallback) {
        Context context = ZeusSDK.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        LogUtils.d(TAG, "[launch app store] app=" + appName + ",pkg=" + pkgName + ",channel=" + channelName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String store = channelName == null ? null : CHANNEL_STORES.get(channelName.toLowerCase());
        if (store != null) {
            intent.setPackage(store);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent.setPackage(null);
            }
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            if (!webFallback) {
                LogUtils.w(TAG, "[no app store found]");
                return false;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                LogUtils.w(TAG, "[no browser found]");
                return false;
            }
        }
        context.startActivity(intent);
        return true;
    }
}
