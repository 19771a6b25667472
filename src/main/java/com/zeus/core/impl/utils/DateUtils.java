/*
 * Both time readers first call syncServerTime, which starts at most one asynchronous request per
 * minute until one succeeds. Since the answer arrives later, the read that started the request
 * still gets the unsynced value. Until then sOffset stays 0, so getCurrentTimeMillis gives local
 * time and getStandardTime gives 0. The formatters create a new SimpleDateFormat per call in the
 * device's default time zone, with Locale.US for ASCII digits.
 */
package com.zeus.core.impl.utils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.module.net.HttpRequestManager;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.log.api.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates, and the time by the SDK server's clock: the first read asks the server for its time
 * (endpoint core/time) and keeps the offset to the local clock.
 */
public class DateUtils {

    private static final String TAG = DateUtils.class.getName();

    /**
     * Example: an attempt at time t blocks further attempts until t + 60000 ms, whether it failed
     * or is still waiting.
     */
    private static final long RETRY_INTERVAL = 60000L;

    /**
     * Written before sSynced is set, so a reader that sees sSynced as true also sees the offset.
     */
    private static volatile long sOffset;

    private static volatile boolean sSynced;

    private static long sLastSyncTime;

    /**
     * The server's time when known, else the local time.
     */
    public static long getCurrentTimeMillis() {
        syncServerTime();
        return System.currentTimeMillis() + sOffset;
    }

    /**
     * The server's time, or 0 while it is not known yet.
     */
    public static long getStandardTime() {
        syncServerTime();
        return sSynced ? System.currentTimeMillis() + sOffset : 0;
    }

    private static synchronized void syncServerTime() {
        long now = System.currentTimeMillis();
        // Without a context no attempt is made and sLastSyncTime is left as it is, so the next
        // read may try at once.
        if (sSynced || ZeusSDK.getInstance().getContext() == null || now - sLastSyncTime < RETRY_INTERVAL) {
            return;
        }
        // Stamped before sending, so failed attempts and attempts still in flight are both
        // throttled.
        sLastSyncTime = now;
        final long requestTime = now;
        RequestProxy.sendGetRequest2(HttpRequestManager.getUrlByKey("core/time"), HttpRequestManager.getExtraHeader(), new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    long serverTime = JSON.parseObject(result).getLongValue("time");
                    // A missing or non-positive time leaves the state unsynced until the next
                    // attempt after the interval.
                    if (serverTime > 0) {
                        long responseTime = System.currentTimeMillis();
                        // Assumes the server stamped its time halfway through the round trip.
                        // Example: sent at 1000, answered at 1200 and a server time of 5000 give
                        // 5000 + 100 - 1200 = 3900.
                        sOffset = serverTime + (responseTime - requestTime) / 2 - responseTime;
                        sSynced = true;
                        LogUtils.d(TAG, "[server time] " + serverTime + ",offset=" + sOffset);
                    }
                } catch (Exception e) {
                    LogUtils.w(TAG, "[server time parse failed] " + result);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.w(TAG, "[server time failed] code=" + code + ",msg=" + msg);
            }
        });
    }

    /**
     * The date as a number, e.g. 20240131.
     */
    public static int getDateOfYearMonthDay(long time) {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time)));
    }

    public static String getDateStringOfYearMonthDay(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    /**
     * The pattern gives hours, minutes, seconds and three-digit milliseconds.
     */
    public static String getDateStringOfYearMonthDayHourMinuteMillis(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
    }
}
