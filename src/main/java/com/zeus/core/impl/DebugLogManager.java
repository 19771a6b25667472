/*
 * Collects check results reported by other SDK code and turns them into a text diagnostic report.
 * The log overloads store a result and message per LogType in typeResults or per analytics channel
 * in channelResults. The ReportItem builders read those maps, or query live state such as init,
 * privacy consent and real-name status, and map each to OK, ERROR or UNKNOWN with a message.
 * buildReport joins the items into one string with star separator lines. init starts a Timer
 * running DebugLogTask repeatedly and destroy stops it; all state is static and shared by every
 * method.
 */
package com.zeus.core.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zeus.analytics.impl.core.utils.AnalyticsParamsUtils;
import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.modules.user.UserSession;
import com.zeus.core.impl.module.service.ServiceRegistry;
import com.zeus.core.impl.debug.report.ReportItem;
import com.zeus.core.impl.debug.report.ReportItem.ReportStatus;
import com.zeus.core.impl.debug.report.ReportItem.ReportType;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.base.LogResult;
import com.zeus.core.impl.base.LogType;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.DeviceUtils;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;
import com.zeus.realname.impl.support.RealNameManager;
import com.zeus.user.impl.support.UserAccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 记录各项检测结果并生成检测报告
 */
public class DebugLogManager {

    static final String TAG = DebugLogManager.class.getName();

    /**
     * Filled only by the deprecated log(LogType, String); the report builders here read
     * typeResults instead.
     */
    private static Map<LogType, String> typeMessages = new HashMap<>();

    /**
     * Latest result and message per LogType, written by log(LogType, LogResult, String);
     * application, exitGame, queryPayOrderInfo and payPlatInit treat a missing key as not
     * reported.
     */
    private static Map<LogType, LogRecord> typeResults = new HashMap<>();

    /**
     * Latest result and message per analytics channel; getAnalyticsCheckResult treats a missing
     * channel as ERROR.
     */
    private static Map<AnalyticsChannel, LogRecord> channelResults = new HashMap<>();

    /**
     * Timer and task are both created in startTimer and set back to null by cancelTimer, so null
     * means no schedule is running.
     */
    private static Timer timer;

    private static TimerTask timerTask;

    /**
     * 生成checking报告
     * @param context 生成report需要的上下文
     */
    static String buildReport(Context context) {
        // Sections come in a fixed order: setup checks, app and device identity, SDK and payment,
        // analytics, lifecycle, then exit and order-query checks.
        StringBuilder builder = new StringBuilder();
        // 空行
        builder.append("  \n");
        builder.append("*****************************************************").append("\n");
        builder.append(application().detail).append("\n");
        // sdk初始化结果
        builder.append(sdkInit().detail).append("\n");
        // 隐私协议同意结果
        builder.append(isAgreePrivacyPolicy().detail).append("\n");
        // 实名认证结果
        if (UserAccountManager.getInstance().isSupportRealNameCertification()) {
            builder.append(isRealNameCertification().detail).append("\n");
        }
        builder.append("账号登录：").append(UserSession.isLoggedIn() ? "已登录" : "未登录！！！").append("\n");
        builder.append("*****************************************************").append("\n");

        builder.append("appKey：").append(ZeusSDK.getInstance().getAppKey()).append("\n");
        builder.append("包名：").append(context.getPackageName()).append("\n");
        builder.append("渠道：").append(ZeusSDK.getInstance().getChannelName()).append("\n");
        builder.append("应用版本名：").append(ZeusSDK.getInstance().getAppVersionName()).append("\n");
        builder.append("应用版本号：").append(ZeusSDK.getInstance().getAppVersionCode()).append("\n");
        builder.append("应用签名MD5：").append(AppUtils.getSign(context)).append("\n");

        builder.append("用户ID：").append(UserSession.getUserId()).append("\n");
        builder.append("CP用户ID：").append(UserSession.getCpUserId()).append("\n");

        // Device identifiers and model data are filled only after privacy consent; without it each
        // label is still printed with an empty value, keeping the layout.
        builder.append("OAID：").append(ZeusSDK.getInstance().isAgreePrivacyPolicy() ? ZeusSDK.getInstance().getOID() : "").append("\n");
        builder.append("AndroidId：").append(ZeusSDK.getInstance().isAgreePrivacyPolicy() ? ZeusSDK.getInstance().getAID() : "").append("\n");
        builder.append("手机厂商：").append(ZeusSDK.getInstance().isAgreePrivacyPolicy() ? DeviceUtils.getManufacture() : "").append("\n");
        builder.append("手机型号：").append(ZeusSDK.getInstance().isAgreePrivacyPolicy() ? DeviceUtils.getModel() : "").append("\n");
        builder.append("手机系统版本：").append(ZeusSDK.getInstance().isAgreePrivacyPolicy() ? DeviceUtils.getOSVersion() : "").append("\n");
        builder.append("手机API版本：").append(ZeusSDK.getInstance().isAgreePrivacyPolicy() ? DeviceUtils.SDK_INT() : "").append("\n");

        builder.append("应用目标API版本：").append(ZeusSDK.getInstance().isAgreePrivacyPolicy() ? DeviceUtils.getTargetSdkVersion() : "").append("\n");
        // On devices below Android 7.0 (API 24) the minimum-API line is left out entirely instead
        // of printed blank.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.append("应用最小API版本：").append(ZeusSDK.getInstance().isAgreePrivacyPolicy() ? DeviceUtils.getMinSdkVersion() : "").append("\n");
        }
        builder.append("*****************************************************").append("\n");

        builder.append("ZEUS基础SDK版本：").append(ZeusSDK.getInstance().getSdkVersionName()).append("\n");
        // payPlatInit's detail ends without a newline, so the next append starts with one.
        builder.append(payPlatInit().detail);
        builder.append("\n").append("*****************************************************").append("\n");
        builder.append("统计平台：").append("\n");
        // Null when no analytics services are registered, which falls through to the not-found
        // message.
        List<ReportItem> reportItemList = getAnalyticsCheckResult();

        // index puts a newline between items but not after the last, because the separator append
        // below begins with its own; with three items, newlines follow items 0 and 1 only.
        int index = 0;
        if (reportItemList != null && reportItemList.size() > 0) {
            for (ReportItem reportItem : reportItemList) {
                // OK items show a fixed completion text rather than the parameter list
                // getAnalyticsCheckResult built; other items show the recorded message.
                if (reportItem.status == ReportStatus.OK) {
                    builder.append(reportItem.title).append("：").append("初始化完成");
                } else {
                    builder.append(reportItem.title).append("：").append(reportItem.detail);
                }
                if (index != (reportItemList.size() - 1)) {
                    builder.append("\n");
                }
                index++;
            }
        } else {
            builder.append("未发现任何统计平台！");
        }
        builder.append("\n").append("*****************************************************").append("\n");
        builder.append(activityLifecycle().detail);
        builder.append("\n").append("*****************************************************").append("\n");
        builder.append(exitGame().detail);
        builder.append("\n");
        builder.append(queryPayOrderInfo().detail);
        builder.append("\n").append("*****************************************************").append("\n");
        return builder.toString();
    }

    /**
     * Timer.cancel discards its scheduled tasks and a cancelled Timer cannot schedule again, so
     * both references are nulled for startTimer to build new ones.
     */
    private static void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Cancelling first keeps one schedule alive after repeated calls; since cancelTimer nulls both
     * fields, a fresh Timer and task are always created, as a TimerTask cannot be scheduled twice.
     */
    private static void startTimer() {
        cancelTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new DebugLogTask();
        }
        // 首次延迟30s执行，之后每隔60s执行一次
        timer.schedule(timerTask, 30 * 1000, 60 * 1000);
    }

    /**
     * Safe to call before init or more than once, since cancelTimer checks for null.
     */
    public static void destroy() {
        cancelTimer();
    }

    /**
     * Reads a map from lifecycle callback name to whether it was seen; status stays OK unless some
     * entry is not true, and a null or empty map yields OK with only the instructions.
     */
    public static ReportItem activityLifecycle() {
        ReportItem reportItem = new ReportItem(ReportType.ACTIVITY_LIFECYCLE);
        reportItem.status = ReportStatus.OK;
        Map<String, Boolean> cacheResult = ActivityLifecycleManager.getInstance().getActivityLifecycle();
        StringBuilder builder = new StringBuilder();
        builder.append("Activity生命周期请按照以下步骤测试：\n");
        builder.append("按home键 --> 游戏退后台 --> 再返回游戏 --> 检查是否缺少！\n");
        if (cacheResult != null && cacheResult.size() > 0) {
            builder.append("检测到已调用接口：\n");
            int count = 0;
            for(Map.Entry<String, Boolean> entry : cacheResult.entrySet()) {
                // A null value is listed in neither section, yet it still leaves count below the
                // map size and so alone turns the status to ERROR.
                if (entry.getValue() != null && entry.getValue()) {
                    builder.append(entry.getKey());
                    count++;
                    // count is compared with the whole map size, so every called name gets a
                    // newline except when all were called; with 4 entries and 3 true, all 3 names
                    // end in a newline before the missing-list header.
                    if (count != cacheResult.size()) {
                        builder.append("\n");
                    }
                }
            }
            if (count < cacheResult.size()) {

                reportItem.status = ReportStatus.ERROR;
                builder.append("检测发现以下接口未调用：\n");
                // Reset so the second loop's newline test counts only missing names; a missing
                // name lacks a newline only when every entry was false.
                count = 0;
                for(Map.Entry<String, Boolean> entry : cacheResult.entrySet()) {
                    if (entry.getValue() != null && !entry.getValue()) {
                        builder.append(entry.getKey());
                        count++;
                        if (count != cacheResult.size()) {
                            builder.append("\n");
                        }
                    }
                }
            }
        }
        reportItem.detail = builder.toString();
        return reportItem;
    }

    /**
     * OK only when ZEUS_APPLICATION was recorded with LogResult.OK; an absent record or an ERROR
     * or UNKNOWN result all give ERROR with setup instructions.
     */
    public static ReportItem application() {
        ReportItem applicationReportItem = new ReportItem(ReportType.ZEUS_APPLICATION);
        LogRecord logRecord = typeResults.get(LogType.ZEUS_APPLICATION);
        if (logRecord != null && logRecord.result == LogResult.OK) {
            applicationReportItem.status = ReportStatus.OK;
            applicationReportItem.detail = "ZeusApplication配置：" + "已配置";
        } else {
            applicationReportItem.status = ReportStatus.ERROR;
            applicationReportItem.detail = "ZeusApplication配置：" + "检测到ZeusApplication未配置，请在AndroidManifest.xml文件中，把application节点的android:name属性设置为com.zeus.core.api.base.ZeusApplication";
        }
        return applicationReportItem;
    }

    /**
     * Queries the platform's init state at call time instead of a recorded log.
     */
    public static ReportItem sdkInit() {
        ReportItem reportItem = new ReportItem(ReportType.ZEUS_INIT);
        if (ZeusPlatform.getInstance().isInit()) {
            reportItem.status = ReportStatus.OK;
            reportItem.detail = "ZEUS基础SDK初始化：" + "已初始化";
        } else {
            reportItem.status = ReportStatus.ERROR;
            reportItem.detail = "ZEUS基础SDK初始化：" + "未检测到调用SDK初始化接口，请和游戏研发确认是否调用了SDK初始化的init接口！";
        }
        return reportItem;
    }

    public static ReportItem isAgreePrivacyPolicy() {
        ReportItem reportItem = new ReportItem(ReportType.PRIVACY_POLICY);
        if (PrivacyPolicyManager.isAgreed()) {
            reportItem.status = ReportStatus.OK;
            reportItem.detail = "隐私协议：" + "已初始化";
        } else {
            reportItem.status = ReportStatus.ERROR;
            reportItem.detail = "隐私协议：" + "隐私协议未同意！！！";
        }
        return reportItem;
    }

    /**
     * Three outcomes: certified gives OK, no channel support gives UNKNOWN, otherwise ERROR.
     */
    public static ReportItem isRealNameCertification() {
        ReportItem reportItem = new ReportItem(ReportType.REAL_NAME);
        if (RealNameManager.isRealNameCertification()) {
            reportItem.status = ReportStatus.OK;
            reportItem.detail = "实名认证：" + "已实名认证";
        } else if (!UserAccountManager.getInstance().isSupportRealNameCertification()) {
            reportItem.status = ReportStatus.UNKNOWN;
            reportItem.detail = "实名认证：" + "当前渠道不支持检测实名认证";
        } else {
            reportItem.status = ReportStatus.ERROR;
            reportItem.detail = "实名认证：" + "未实名认证！！！";
        }
        return reportItem;
    }

    /**
     * Returns null, not an empty list, when nothing is registered under "analytics_service"; the
     * list can still end up empty when no service is an IAnalyticsService with a listed channel.
     */
    public static List<ReportItem> getAnalyticsCheckResult() {
        List<IService> analyticsServiceList = ServiceRegistry.getInstance().getServices("analytics_service");
        List<ReportItem> reportItemList = null;
        if (analyticsServiceList != null && analyticsServiceList.size() > 0) {
            reportItemList = new ArrayList<>();
            for (IService service : analyticsServiceList) {

                if (service instanceof IAnalyticsService) {
                    AnalyticsChannel channel = ((IAnalyticsService) service).getAnalyticsChannel();
                    LogRecord logRecord = channelResults.get(channel);
                    // The default ERROR record stays local and is not stored in channelResults.
                    if (logRecord == null) {
                        logRecord = new LogRecord();
                        logRecord.result = LogResult.ERROR;
                        logRecord.message = "未发现调用初始化";
                    }
                    ReportItem reportItem = null;
                    // Channels without a case leave reportItem null and are dropped from the list.
                    switch (channel) {
                        case UMENG:
                            reportItem = new ReportItem(ReportType.UMENG_ANALYTICS);
                            break;
                        case EASPRO:
                            reportItem = new ReportItem(ReportType.EASPRO_ANALYTICS);
                            break;
                        case REYUN:
                            reportItem = new ReportItem(ReportType.REYUN_ANALYTICS);
                            break;
                        case ALIYUN:
                            reportItem = new ReportItem(ReportType.ALIYUN_ANALYTICS);
                            break;
                        case KUAISHOU:
                            reportItem = new ReportItem(ReportType.KS_ANALYTICS);
                            break;
                        case GDTACTION:
                            reportItem = new ReportItem(ReportType.YLH_ANALYTICS);
                            break;
                        case ES:
                            reportItem = new ReportItem(ReportType.SDO_ANALYTICS);
                            break;
                        case CSJACTION:
                            reportItem = new ReportItem(ReportType.TT_ANALYTICS);
                            break;
                    }
                    if (reportItem != null) {
                        // LogResult OK maps to OK, ERROR to ERROR, and any other value to UNKNOWN.
                        reportItem.status = logRecord.result == LogResult.OK ? ReportStatus.OK : (logRecord.result == LogResult.ERROR ? ReportStatus.ERROR : ReportStatus.UNKNOWN);
                        if (reportItem.status == ReportStatus.OK) {
                            // For OK items the detail lists the channel's params as key=value
                            // lines without a trailing newline, e.g. two params give "a=1\nb=2";
                            // null params leave it empty.
                            Map<String, String> params = AnalyticsParamsUtils.getParams(channel);
                            StringBuilder builder = new StringBuilder();
                            if (params != null) {
                                int index = 0;
                                for(Map.Entry<String, String> entry : params.entrySet()) {
                                    builder.append(entry.getKey()).append("=").append(entry.getValue());
                                    index++;
                                    if (index < params.size()) {
                                        builder.append("\n");
                                    }
                                }
                            }
                            reportItem.detail = builder.toString();
                        } else {
                            reportItem.detail = logRecord.message;
                        }
                        reportItemList.add(reportItem);
                    }
                }
            }
        }

        return reportItemList;
    }

    /**
     * Same rule as application: only a recorded OK for EXIT_GAME counts, else ERROR.
     */
    public static ReportItem exitGame() {
        ReportItem reportItem = new ReportItem(ReportType.EXIT_GAME);
        LogRecord logRecord = typeResults.get(LogType.EXIT_GAME);
        if (logRecord != null && logRecord.result == LogResult.OK) {
            reportItem.status = ReportStatus.OK;
            reportItem.detail = "退出游戏接口：" + "exitGame接口已调用";
        } else {
            reportItem.status = ReportStatus.ERROR;
            reportItem.detail = "退出游戏接口：" + "未检测到exitGame接口调用，请点击手机返回键或者游戏中退出游戏的按钮触发后，重新检测！";
        }
        return reportItem;
    }

    /**
     * Only a recorded OK for QUERY_PAY_ORDER_INFO counts; absent or any other result is ERROR.
     */
    public static ReportItem queryPayOrderInfo() {
        ReportItem reportItem = new ReportItem(ReportType.QUERY_PAY_ORDER_INFO);
        LogRecord logRecord = typeResults.get(LogType.QUERY_PAY_ORDER_INFO);
        if (logRecord != null && logRecord.result == LogResult.OK) {
            reportItem.status = ReportStatus.OK;
            reportItem.detail = "支付掉单查询接口：" + "queryPayOrderInfo接口已调用";
        } else {
            reportItem.status = ReportStatus.ERROR;
            reportItem.detail = "支付掉单查询接口：" + "未检测到queryPayOrderInfo接口调用，请和游戏研发确认是否已接入queryPayOrderInfo接口！";
        }
        return reportItem;
    }

    /**
     * Unlike the other recorded checks, this one shows the recorded message itself and keeps
     * UNKNOWN apart from ERROR; no record at all gives ERROR.
     */
    public static ReportItem payPlatInit() {
        ReportItem reportItem = new ReportItem(ReportType.PAY_PLAT_INIT);
        StringBuilder builder = new StringBuilder();
        builder.append("支付平台：");
        LogRecord logRecord = typeResults.get(LogType.PAY_PLAT);
        if (logRecord != null) {
            builder.append(logRecord.message);
            if (logRecord.result == LogResult.OK) {
                reportItem.status = ReportStatus.OK;
            } else if (logRecord.result == LogResult.UNKNOWN) {
                reportItem.status = ReportStatus.UNKNOWN;
            } else {
                reportItem.status = ReportStatus.ERROR;
            }
        } else {
            reportItem.status = ReportStatus.ERROR;
            builder.append("未找到支付平台，请联系技术！");
        }
        reportItem.detail = builder.toString();
        return reportItem;
    }

    /**
     * A second call restarts the schedule, so the next run waits the full 30 s again.
     */
    public static void init() {
        startTimer();
    }

    /**
     * 记录统计类的初始化结果
     * @param channel 统计渠道
     * @param result 成功、失败、未知
     * @param detail 初始化结果
     */
    public static void log(AnalyticsChannel channel, LogResult result, String detail) {
        // Null channel, null result, or null or empty detail is ignored, so an empty message never
        // erases an earlier one; a later call for the same channel overwrites result and message
        // in the existing record.
        if (channel != null && result != null && !TextUtils.isEmpty(detail)) {
            LogRecord logRecord = channelResults.get(channel);
            if (logRecord == null) {
                logRecord = new LogRecord();
            }
            logRecord.result = result;
            logRecord.message = detail;
            channelResults.put(channel, logRecord);
        }
    }

    /**
     * Same rules as the channel overload, keyed by LogType into typeResults.
     */
    public static void log(LogType type, LogResult result, String detail) {
        if (type != null && result != null && !TextUtils.isEmpty(detail)) {
            LogRecord logRecord = typeResults.get(type);
            if (logRecord == null) {
                logRecord = new LogRecord();
            }
            logRecord.result = result;
            logRecord.message = detail;
            typeResults.put(type, logRecord);
        }
    }

    /**
     * Keeps only a message with no result, so it never changes the status of any report item built
     * here.
     */
    @Deprecated
    public static void log(LogType type, String detail) {
        if (type != null && !TextUtils.isEmpty(detail)) {
            typeMessages.put(type, detail);
        }
    }

    /**
     * Accepts its arguments and records nothing.
     */
    @Deprecated
    public static void log(LogType type, String title, String message) {
    };

    /**
     * Mutable result and message pair held as the value in typeResults and channelResults and
     * updated in place by the log overloads.
     */
    static class LogRecord {
        LogResult result;
        String message;
    }
}
