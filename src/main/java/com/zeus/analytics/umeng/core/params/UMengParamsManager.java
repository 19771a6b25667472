/*
 * Loads the analytics parameter map stored under the "umeng" key once through initAnalyticsParams.
 * Each getAnalyticsParams call then wraps that map in a new AnalyticsParams, or returns null while
 * the map is null, as it is before init runs.
 */
package com.zeus.analytics.umeng.core.params;

import android.content.Context;

import com.zeus.analytics.impl.core.utils.AnalyticsParamsUtils;
import com.zeus.analytics.impl.ifc.entity.AnalyticsParams;

import java.util.Map;

public class UMengParamsManager {

    private static final String TAG = UMengParamsManager.class.getName();
    private static final String ZEUS_ANALYTICS_PARAMS = "umeng";

    private static Map<String, String> sAnalyticsParams;

    public static void initAnalyticsParams(Context context) {
        sAnalyticsParams = AnalyticsParamsUtils.getParams(ZEUS_ANALYTICS_PARAMS);
    }

    public static AnalyticsParams getAnalyticsParams() {
        if (sAnalyticsParams != null) {
            return new AnalyticsParams(sAnalyticsParams);
        }
        return null;
    }
}
