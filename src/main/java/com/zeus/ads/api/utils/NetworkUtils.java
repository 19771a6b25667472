/*
 * Static helpers that read device network state through ConnectivityManager, TelephonyManager and
 * NetworkInterface. getNetworkType checks, in order, for a usable active network, then Wi-Fi, then
 * the cellular generation, and it calls hasPermission before reading the cellular type. The
 * availability and connection checks are independent one-shot queries. No method keeps state, and
 * each method that takes a Context returns a fixed fallback for a null one instead of throwing.
 */
package com.zeus.ads.api.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public final class NetworkUtils {
    public static final String TAG = NetworkUtils.class.getName();

    /**
     * Labels returned by getNetworkType: NETWORK_NONE means no usable network, and NETWORK_UNKNOWN
     * means a cellular type that could not be read or classified.
     */
    public static final String NETWORK_WIFI = "WIFI";
    public static final String NETWORK_4G = "4G";
    public static final String NETWORK_3G = "3G";
    public static final String NETWORK_2G = "2G";
    public static final String NETWORK_NONE = "none";
    public static final String NETWORK_UNKNOWN = "unknown";

    /**
     * Walks every interface and address in enumeration order and returns the host address of the
     * first Inet4Address, with no check of interface state or address kind; IPv6 addresses are
     * passed over. Returns an empty string when nothing matches or when listing interfaces throws
     * SocketException.
     */
    public static String getLocalIpAddress() {
        String result = "";

        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en != null) {
                List<NetworkInterface> list = Collections.list(en);
                Iterator<NetworkInterface> it = list.iterator();

                while (it.hasNext()) {
                    NetworkInterface intf = it.next();
                    Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                    if (enumIpAddr != null) {
                        List<InetAddress> inetAddressList = Collections.list(enumIpAddr);
                        for (InetAddress inetAddress : inetAddressList) {
                            if (null != inetAddress) {
                                if (inetAddress instanceof Inet4Address) {
                                    return inetAddress.getHostAddress();
                                }
                            }
                        }
                    }
                }
            }
        } catch (SocketException ignored) {}

        return result;
    }

    public static String getNetworkType(Context context) {
        // 需要ACCESS_NETWORK_STATE，READ_PHONE_STATE（只有Wifi不需要）
        if (context == null) {
            return NETWORK_NONE;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NETWORK_NONE;
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing or unavailable active network ends the check here, before Wi-Fi or cellular
        // are looked at.
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            return NETWORK_NONE;
        }

        // Wi-Fi is read from its own NetworkInfo, not from the active one. A Wi-Fi link that is
        // connected or still connecting therefore wins even when the active network is cellular.
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo != null) {
            @SuppressLint("MissingPermission") NetworkInfo.State wifiInfoState = wifiNetworkInfo.getState();
            if (wifiInfoState != null) {
                if (wifiInfoState == NetworkInfo.State.CONNECTED || wifiInfoState == NetworkInfo.State.CONNECTING) {
                    return NETWORK_WIFI;
                }
            }
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return NETWORK_NONE;
        }

        // Reading the cellular type needs READ_PHONE_STATE. Without it the result is unknown
        // rather than none, because an active network was already confirmed above.
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            // 没权限时返回unknown
            return NETWORK_UNKNOWN;
        }

        @SuppressLint("MissingPermission") int networkType = telephonyManager.getNetworkType();
        // Maps the TelephonyManager type constant to a generation label, e.g. NETWORK_TYPE_HSPAP
        // gives 3G and NETWORK_TYPE_LTE gives 4G; any constant not listed here falls to unknown.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:

                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:

                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            default:
                return NETWORK_UNKNOWN;
        }
    }

    /**
     * A null or empty permission name gives false. Below Android M there are no runtime checks, so
     * the method returns true without looking at the context. From M on, a null context or a
     * result other than granted gives false, and any exception is printed and also gives false.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context == null) {
                    return false;
                }

                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares the string from getNetworkOperator against fixed codes. 46001, 46006 and 46009 are
     * tested first, then a group of four codes, then a group of three, and each group picks its
     * own label. Any other value, including null or empty, leaves unknown.
     */
    public static String getOperatorType(Context context) {
        String operatorType = "unknown";
        if (context != null) {
            TelephonyManager telephoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephoneManager != null) {
                String operatorName = telephoneManager.getNetworkOperator();
                if (!"46001".equals(operatorName) && !"46006".equals(operatorName) && !"46009".equals(operatorName)) {
                    if ("46000".equals(operatorName) || "46002".equals(operatorName) || "46004".equals(operatorName)
                            || "46007".equals(operatorName)) {
                        operatorType = "CMCC";
                    } else if ("46003".equals(operatorName) || "46005".equals(operatorName) || "46011".equals(operatorName)) {
                        operatorType = "CTCC";
                    }
                } else {
                    operatorType = "CUCC";
                }
            }
        }

        return operatorType;
    }

    /**
     * True only when an active network exists and reports isAvailable; a null context, a missing
     * ConnectivityManager or any exception gives false.
     */
    public static boolean isNetworkAvailable(final Context context) {
        boolean result = false;
        try {
            if (null == context) {
                return false;
            }
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo =
                    null != connectivityManager ? connectivityManager.getActiveNetworkInfo() : null;
            if (null != networkInfo) {
                result = networkInfo.isAvailable();
            }
        } catch (final Exception ignored) {
            result = false;
        }

        return result;
    }

    /**
     * Unlike isNetworkAvailable, this asks isConnectedOrConnecting, so a network that is still
     * connecting counts, and it has no exception guard.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isConnectedOrConnecting();
            }
        }

        return false;
    }
}
