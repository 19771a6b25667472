/*
 * Reads device and build facts from the platform. Methods taking a Context return "" for null, and
 * the two readers that use the SDK context return 0 when ZeusSDK has none. The package-private
 * user getters forward to UserSession, so they return "" unless a login happened in this process.
 */
package com.zeus.core.impl.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.internal.device.identifier.oaid.OaidProvider;
import com.zeus.core.impl.modules.user.UserSession;

public class DeviceUtils {

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null, which becomes "".
        return androidId == null ? "" : androidId;
    }

    /**
     * The IMEI, or "" when the app may not read it.
     */
    public static String getIMEI(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // getDeviceId throws SecurityException without the phone-state permission; any
            // exception becomes "".
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOaid() {
        return OaidProvider.getOid();
    }

    public static String getManufacture() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int SDK_INT() {
        return Build.VERSION.SDK_INT;
    }

    public static int getTargetSdkVersion() {
        Context context = ZeusSDK.getInstance().getContext();
        return context == null ? 0 : context.getApplicationInfo().targetSdkVersion;
    }

    public static int getMinSdkVersion() {
        Context context = ZeusSDK.getInstance().getContext();
        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices get 0 instead of
        // touching the field.
        return context == null || Build.VERSION.SDK_INT < 24 ? 0 : context.getApplicationInfo().minSdkVersion;
    }

    /**
     * Read by ZeusUser through reflection.
     */
    static String getChannelUserId() {
        return UserSession.getChannelUserId();
    }

    static String getHeadImageUrl() {
        return UserSession.getHeadImageUrl();
    }
}
