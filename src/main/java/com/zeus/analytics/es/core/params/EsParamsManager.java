/*
 * Holds the "es" analytics parameter map loaded once at init and hands out AnalyticsParams built
 * from it.
 */
package com.zeus.analytics.es.core.params;

import android.content.Context;

import com.zeus.analytics.impl.core.utils.AnalyticsParamsUtils;
import com.zeus.analytics.impl.ifc.entity.AnalyticsParams;

import java.util.Map;

public class EsParamsManager {

    private static final String TAG = EsParamsManager.class.getName();

    private static final String ZEUS_ANALYTICS_PARAMS = "es";

    private static Map<String, String> sAnalyticsParams;

    /**
     * 初始化参数值
     *
     * @param context：上下文
     */
    public static void initAnalyticsParams(Context context) {
        // The context argument is not used; the map comes from AnalyticsParamsUtils under the "es"
        // key.
        sAnalyticsParams = AnalyticsParamsUtils.getParams(ZEUS_ANALYTICS_PARAMS);
    }

    /**
     * 得到参数
     */
    public static AnalyticsParams getAnalyticsParams() {
        if (sAnalyticsParams != null) {
            // A new AnalyticsParams is built on each call; before init, or when no map was found,
            // null is returned.
            return new AnalyticsParams(sAnalyticsParams);
        }
        return null;
    }
}
