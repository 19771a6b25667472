/*
 * Reports network state (local IPv4 address, Wi-Fi versus other active network, carrier group,
 * availability and connection) and drives a recurring offline prompt. startNetCheckTimer schedules
 * a task on a java.util.Timer thread. Every six seconds that task checks both availability and
 * connection, then calls showNetErrorDialog or hideNetErrorDialog. Those two methods touch the one
 * shared dialog only inside runnables passed to ZeusSDK.runOnMainThread. The timer and its task
 * are static fields that cancelNetCheckTimer stops and clears, so a later start builds new ones.
 */
package com.zeus.core.impl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.support.state.AppStateUtils;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.ui.dialog.ZeusNetErrorDialog;
import com.zeus.log.api.LogUtils;
import com.zeus.realname.impl.support.RealNameManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 网络工具类
 */
public final class NetworkUtils {


    public static final String TAG = NetworkUtils.class.getCanonicalName();

    public static final String NETWORK_OPERATOR_CMCC = "CMCC";

    public static final String NETWORK_OPERATOR_CTCC = "CTCC";

    public static final String NETWORK_OPERATOR_CUCC = "CUCC";

    public static final String UNKNOWN = "unknown";

    public static final String NETWORK_2G = "2G";

    public static final String NETWORK_3G = "3G";

    public static final String NETWORK_4G = "4G";

    public static final String NETWORK_WIFI = "WIFI";

    public static final String NETWORK_NONE = "none";

    /**
     * The single offline dialog shared by all activities; it is created, replaced and cleared only
     * inside the runnables of showNetErrorDialog and hideNetErrorDialog.
     */
    private static ZeusNetErrorDialog sNetErrorDialog;
    /**
     * Non-null from startNetCheckTimer until cancelNetCheckTimer; together with the task below it
     * forms one running check loop.
     */
    private static Timer sNetCheckTimer;
    private static TimerTask sNetCheckTimerTask;


    /**
     * 取消网络检查定时器
     */
    public static void cancelNetCheckTimer() {
        // A cancelled Timer or TimerTask cannot be scheduled again (schedule throws
        // IllegalStateException), so both references are dropped after cancelling and the next
        // start creates fresh objects.
        if (sNetCheckTimer != null) {
            sNetCheckTimer.cancel();
            sNetCheckTimer = null;
        }
        if (sNetCheckTimerTask != null) {
            sNetCheckTimerTask.cancel();
            sNetCheckTimerTask = null;
        }
    }

    /**
     * 获取本地ip地址
     */
    public static String getLocalIpAddress() {
        try {
            // Returns the first IPv4 address found in the order the system lists interfaces,
            // whatever interface it belongs to; IPv6 addresses are skipped, and no interfaces or a
            // SocketException give an empty string.
            Enumeration<NetworkInterface> intf = NetworkInterface.getNetworkInterfaces();
            if (intf != null) {
                List<NetworkInterface> nets = Collections.list(intf);
                for (NetworkInterface netInterface : nets) {
                    Enumeration<InetAddress> inetAddrs = netInterface.getInetAddresses();
                    if (inetAddrs != null) {
                        List<InetAddress> inets = Collections.list(inetAddrs);
                        for (InetAddress inetAddress : inets) {
                            if (inetAddress != null && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // 获取失败时返回空字符串
        }
        return "";
    }

    /**
     * 获取网络类型
     * WIFI/unknown/none
     */
    public static String getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        // getSystemService may return null, which is treated like having no network.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NETWORK_NONE;
        }
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // An active, available network is required before Wi-Fi is checked. With mobile data
        // active and Wi-Fi DISCONNECTED the result is unknown; with Wi-Fi CONNECTING it is already
        // WIFI.
        if (netInfo != null && netInfo.isAvailable()) {
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetInfo != null) {
                NetworkInfo.State state = wifiNetInfo.getState();
                if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    return NETWORK_WIFI;
                }
            }

            return UNKNOWN;
        }
        return NETWORK_NONE;
    }

    /**
     * 获取运营商
     */
    public static String getOperatorType(Context context) {
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String operator = telephonyManager.getNetworkOperator();
                // The operator string is compared against three fixed code lists mapped to the
                // three constants; any other value, including an empty one, falls through to
                // unknown.
                if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
                    return NETWORK_OPERATOR_CUCC;
                } else if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator)) {
                    return NETWORK_OPERATOR_CMCC;
                } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
                    return NETWORK_OPERATOR_CTCC;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * 关闭无网络提示框
     */
    public static void hideNetErrorDialog() {
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only a dialog that is currently showing is dismissed and released; a dialog that
                // exists but is hidden is kept for reuse.
                if (sNetErrorDialog != null && sNetErrorDialog.isShowing()) {
                    sNetErrorDialog.dismiss();
                    sNetErrorDialog.cancel();
                    sNetErrorDialog = null;
                }
            }
        });
    }

    /**
     * 判断网络可用性
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = null;
                if (connectivityManager != null) {
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                }
                // Only checks that an active network exists and reports itself available; any
                // exception from the lookup is reported as false.
                return networkInfo != null && networkInfo.isAvailable();
            } catch (Exception e) {
                // 异常时视为网络不可用
            }
        }
        return false;
    }

    /**
     * 判断网络连接状态
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {
                    // Counts a network that is still connecting as connected; unlike
                    // isNetworkAvailable, this method has no exception guard.
                    return networkInfo.isConnectedOrConnecting();
                }
            }
        }
        return false;
    }

    /**
     * 显示无网络提示框
     */
    public static void showNetErrorDialog(final Activity activity) {
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // An existing dialog is reused for its own activity. One held for another activity,
                // such as one destroyed and rebuilt, is dropped (closed first while that activity
                // lives) and a new one built. A null activity with no dialog shows nothing.
                Activity owner = sNetErrorDialog == null ? null : sNetErrorDialog.getOwnerActivity();
                if (owner != null && activity != null && owner != activity) {
                    if (!owner.isDestroyed() && sNetErrorDialog.isShowing()) {
                        sNetErrorDialog.dismiss();
                    }
                    sNetErrorDialog = null;
                }
                if (sNetErrorDialog == null && activity != null) {
                    sNetErrorDialog = new ZeusNetErrorDialog(activity);
                    sNetErrorDialog.setOwnerActivity(activity);
                }
                // The isShowing check keeps repeated six-second ticks from calling show again on a
                // dialog that is already up.
                if (sNetErrorDialog != null && !sNetErrorDialog.isShowing()) {
                    sNetErrorDialog.show();
                }
            }
        });
    }

    /**
     * Restarts the offline check: the previous timer is cancelled, a new Timer and task are built,
     * and the task runs at once and then every 6000 ms on the Timer's background thread.
     */
    public static void startNetCheckTimer() {
        //先取消之前的定时器
        cancelNetCheckTimer();
        if (sNetCheckTimer == null) {
            sNetCheckTimer = new Timer();
        }
        if (sNetCheckTimerTask == null) {
            sNetCheckTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Both checks use the SDK context; a null context makes both false, so the
                    // tick takes the offline path if the activity gate below passes.
                    Context context = ZeusSDK.getInstance().getContext();
                    boolean isNetEnabled = isNetworkAvailable(context);
                    boolean isNetConnected = isNetworkConnected(context);
                    LogUtils.d(TAG, "[network is available] " + isNetEnabled);
                    LogUtils.d(TAG, "[network is connect] " + isNetConnected);
                    Activity curActivity = ZeusPlatform.getInstance().getActivity();
                    // Prompts only while an activity is current, the game is running and the app
                    // is in the foreground. Activity.isDestroyed exists only from API 17
                    // (JELLY_BEAN_MR1), so on older versions that part of the test is skipped.
                    boolean enable = curActivity != null && AppStateUtils.isGameRunning() && AppStateUtils.isAppForeground()
                            && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !curActivity.isDestroyed());
                    if (!enable) {
                        return;
                    }
                    //网络检测开关
                    if (!isNetEnabled || !isNetConnected) {
                        boolean showTips = true;
                        // When RealNameManager reports the tips as controlled, the stored
                        // zeus_net_connect_tips flag decides; otherwise the prompt is always
                        // shown.
                        if (RealNameManager.isNetTipsControlled()) {
                            showTips = ZeusStorageManager.getInstance().getBoolean("zeus_net_connect_tips");
                        }
                        if (showTips) {
                            showNetErrorDialog(curActivity);
                        }
                    } else {
                        hideNetErrorDialog();
                    }
                }
            };
        }
        // First run after 0 ms, then a fixed-delay period of 1000 * 6 = 6000 ms.
        sNetCheckTimer.schedule(sNetCheckTimerTask, 0, 1000 * 6);
    }

    /**
     * 进入无线网络配置界面
     */
    public static void toWirelessSettings(Context context) {
        try {
            if (context != null) {
                Intent intent;
                // API level 11 and above open the settings action; older versions target the
                // settings component by class name. Any failure to start it, such as no matching
                // screen, is swallowed.
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    intent = new Intent();
                    intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // 无法打开设置界面时忽略
        }
    }

}
