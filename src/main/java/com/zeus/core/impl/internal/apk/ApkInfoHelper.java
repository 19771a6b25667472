/*
 * Builds a JSON string of package facts from PackageManager and ApplicationInfo. It never throws;
 * any failure returns whatever fields were already filled.
 */
package com.zeus.core.impl.internal.apk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

/**
 * A description of the installed package: name, version, install times, apk path and size.
 */
public class ApkInfoHelper {

    public static String getApkInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            info.put("packageName", packageInfo.packageName);
            info.put("versionName", packageInfo.versionName);
            // The legacy int versionCode field is used.
            info.put("versionCode", packageInfo.versionCode);
            info.put("firstInstallTime", packageInfo.firstInstallTime);
            info.put("lastUpdateTime", packageInfo.lastUpdateTime);
            info.put("sourceDir", applicationInfo.sourceDir);
            // Size in bytes; 0 when sourceDir is null, and File.length also gives 0 for a missing
            // file.
            info.put("apkSize", applicationInfo.sourceDir == null ? 0 : new File(applicationInfo.sourceDir).length());
        } catch (Exception ignored) {
        }
        // At worst, if getPackageInfo fails first, this is "{}".
        return info.toJSONString();
    }
}
