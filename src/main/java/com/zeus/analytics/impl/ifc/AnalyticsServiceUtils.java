/*
 * Offers two static helpers: one reads the user profile from the AnalyticsManager singleton, the
 * other decides whether a pay event is limited. The limit check reads the comma-separated
 * iap_price_limit_pkg config and compares each entry with the running app's package name from
 * ZeusSDK.
 */
package com.zeus.analytics.impl.ifc;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.AnalyticsInfo;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.config.api.ZeusConfig;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.utils.NumberUtils;
import com.zeus.log.api.LogUtils;

public class AnalyticsServiceUtils {

    private static final String TAG = AnalyticsServiceUtils.class.getName();

    /**
     * 获取埋点相关用户信息
     *
     * @return 用户信息对象
     */
    public static AnalyticsInfo getAnalyticsInfo() {
        return AnalyticsManager.getInstance().getAnalyticsInfo();
    }

    /**
     * 内购限制
     *
     * @param event 当前事件
     * @return true-被限制：当前包名在配置中且内购金额不超过限制金额时，不调用埋点上传接口
     */
    public static boolean iapEventLimit(PayEvent event) {
        // Only channel_pay_success events are checked; a null event or any other pay event returns
        // false without reading config.
        if (event != null && "channel_pay_success".equals(event.getPayEvent())) {
            Context context = ZeusSDK.getInstance().getContext();
            String pkgConfig = ZeusConfig.getInstance().getString("iap_price_limit_pkg");
            LogUtils.d(TAG, "[iap_price_limit_pkg] " + pkgConfig);
            if (!TextUtils.isEmpty(pkgConfig)) {
                for (String config : pkgConfig.split(",")) {
                    LogUtils.d(TAG, "[limit pkgConfig] " + config);
                    String pkg = config;
                    // This default limit applies when an entry has no usable number; an entry
                    // "pkg:N" with N a positive number sets the limit to N*100, e.g. "com.a.b:10"
                    // gives 1000.
                    int price = 600;
                    if (pkg.contains(":")) {
                        String[] params = pkg.split(":");
                        if (params.length >= 2) {
                            pkg = params[0];
                            if (NumberUtils.isNumber(params[1]) && NumberUtils.parseInt(params[1]) > 0) {
                                price = NumberUtils.parseInt(params[1]) * 100;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(pkg) && context != null && pkg.equals(context.getPackageName())) {
                        // The limit is inclusive: with limit 1000, a price of 1000 is limited and
                        // 1001 is not. A failed check does not end the loop, so a package listed
                        // twice is limited if any of its entries allows the price.
                        if (event.getPrice() <= price) { // 当前限制的金额
                            LogUtils.d(TAG, "[limit pkg] " + pkg);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
