/*
 * Formats ad lifecycle events into a framed, multi-line debug log entry tagged with the class
 * name. Each public method maps one event (request, fill, failure, click, show, finish, reward,
 * early close, show call) to a fixed Chinese event label. All of them funnel into logDetailed,
 * which builds the text and makes a single LogUtils.d call. Only onFailed passes a real error code
 * and message.
 */
package com.zeus.ads.impl.api;

import android.text.TextUtils;

import com.zeus.ads.api.plugin.AdType;
import com.zeus.log.api.LogUtils;

public class ZeusAdsDebugLog {

    private static final String TAG = ZeusAdsDebugLog.class.getName();

    /**
     * Passes code 0 and a null error, so these events never print the code and msg lines.
     */
    private static void log(AdType adType, String msg, String scene) {
        logDetailed(adType, msg, scene, 0, null);
    }

    /**
     * Drops the entry when adType is null or msg is empty. The scene line appears only for a
     * non-empty scene. The code and msg lines appear only for a non-empty error, so a failure with
     * code 3 and a null error logs no code at all.
     */
    private static void logDetailed(AdType adType, String msg, String scene, int code, String error) {
        if (adType == null || TextUtils.isEmpty(msg)) {
            return;
        }
        StringBuilder sb = new StringBuilder("  \n");
        sb.append("*****************************************************").append("\n");
        sb.append("广告类型：").append(adType).append("\n");
        sb.append("广告事件：").append(msg).append("\n");
        if (!TextUtils.isEmpty(scene)) {
            sb.append("广告场景：").append(scene).append("\n");
        }
        if (!TextUtils.isEmpty(error)) {
            sb.append("code：").append(code).append("\n");
            sb.append("msg：").append(error).append("\n");
        }
        sb.append("*****************************************************").append("\n");
        LogUtils.d(TAG, sb.toString());
    }

    public static void onRequest(AdType adType,String scene) {
        log(adType, "请求广告",scene);
    }

    public static void onLoaded(AdType adType,String scene) {
        log(adType, "广告填充",scene);
    }

    public static void onFailed(AdType adType,String scene, int code, String error) {
        logDetailed(adType, "广告异常",scene, code, error);
    }

    public static void onClick(AdType adType,String scene) {
        log(adType, "广告点击",scene);
    }

    public static void onShow(AdType adType,String scene) {
        log(adType, "广告展示",scene);
    }

    public static void onFinish(AdType adType,String scene) {
        log(adType, "广告播放完成",scene);
    }

    public static void onReward(AdType adType,String scene) {
        log(adType, "广告奖励",scene);
    }

    public static void onRewardFailed(AdType adType,String scene) {
        log(adType, "广告中途关闭，无奖励",scene);
    }

    public static void callShow(AdType adType,String scene) {
        log(adType, "调用展示接口，尝试展示广告",scene);
    }
}
