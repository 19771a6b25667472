/*
 * Decides whether events of a given log category should be dropped. The list of closed categories
 * comes from the comma-separated config value under close_aliyun_log_switch and is cached in a
 * static list.
 */
package com.zeus.analytics.aliyun.core;

import android.text.TextUtils;

import com.zeus.config.api.ZeusConfig;

import java.util.Arrays;
import java.util.List;

public class AliyunAnalyticsManager {

    private static final String TAG = AliyunAnalyticsManager.class.getName();

    private static final String CLOSE_ALIYUN_LOG_SWITCH = "close_aliyun_log_switch";

    /**
     * Null or empty until a non-empty config value has been read; once filled it is never
     * refreshed, so later config changes are not seen.
     */
    private static List<String> sClosedCategories;

    public static boolean isCloseLogCategory(String logCategory) {

        boolean closeLog = false;

        if (!TextUtils.isEmpty(logCategory)) {

            // The config is read again on every call while the cache is empty. Items are split on
            // commas without trimming, so "a,b" closes "a" and "b", but "a, b" closes "a" and "
            // b".
            if (sClosedCategories == null || sClosedCategories.size() == 0) {

                String switchValue = ZeusConfig.getInstance().getString(CLOSE_ALIYUN_LOG_SWITCH);

                if (!TextUtils.isEmpty(switchValue)) {

                    String[] categories = switchValue.split(",");

                    if (categories != null && categories.length > 0) {

                        sClosedCategories = Arrays.asList(categories);
                    }
                }
            }

            // Exact, case-sensitive match against the cached items; an empty or null category
            // always yields false.
            if (sClosedCategories != null && sClosedCategories.size() > 0 && sClosedCategories.contains(logCategory)) {

                closeLog = true;
            }
        }
        return closeLog;
    }
}
