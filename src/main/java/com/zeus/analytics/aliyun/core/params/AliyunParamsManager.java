/*
 * Reads the configuration map stored under the "aliyun" key and hands it out wrapped in
 * AnalyticsParams; initAnalyticsParams must be called before getAnalyticsParams, which returns
 * null until then.
 */
package com.zeus.analytics.aliyun.core.params;

import android.content.Context;

import com.zeus.analytics.impl.core.utils.AnalyticsParamsUtils;
import com.zeus.analytics.impl.ifc.entity.AnalyticsParams;

import java.util.Map;

public class AliyunParamsManager {

    private static final String TAG = AliyunParamsManager.class.getName();
    private static final String ZEUS_ANALYTICS_PARAMS = "aliyun";

    private static Map<String, String> sAnalyticsParams;

    /**
     * 初始化参数值
     */
    public static void initAnalyticsParams(Context context) {
        sAnalyticsParams = AnalyticsParamsUtils.getParams(ZEUS_ANALYTICS_PARAMS);
    }

    public static AnalyticsParams getAnalyticsParams() {
        // Null whenever the stored map is null, so callers must check the result.
        return sAnalyticsParams != null ? new AnalyticsParams(sAnalyticsParams) : null;
    }
}
