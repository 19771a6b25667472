/*
 * Each item pairs a fixed report type with a status, title and detail that can change. It starts
 * as UNKNOWN, with the type's display title and an empty detail, for the reporting code to fill
 * in.
 */
package com.zeus.core.impl.debug.report;

/**
 * One line of the debug integration report.
 */
public class ReportItem {

    public enum ReportStatus {
        OK,
        ERROR,
        UNKNOWN
    }

    public enum ReportType {
        ZEUS_APPLICATION("ZeusApplication"),
        ZEUS_INIT("SDK初始化"),
        PRIVACY_POLICY("隐私协议"),
        REAL_NAME("实名认证"),
        ACTIVITY_LIFECYCLE("Activity生命周期"),
        EXIT_GAME("退出游戏"),
        QUERY_PAY_ORDER_INFO("补单查询"),
        PAY_PLAT_INIT("支付平台"),
        UMENG_ANALYTICS("友盟统计"),
        EASPRO_ANALYTICS("EasPro统计"),
        REYUN_ANALYTICS("热云统计"),
        ALIYUN_ANALYTICS("阿里云日志"),
        KS_ANALYTICS("快手统计"),
        YLH_ANALYTICS("优量汇统计"),
        SDO_ANALYTICS("ES统计"),
        TT_ANALYTICS("头条统计");

        /**
         * The display text used to label a report line.
         */
        final String title;

        ReportType(String title) {
            this.title = title;
        }
    }

    public final ReportType type;

    public ReportStatus status = ReportStatus.UNKNOWN;

    /**
     * Copied from the type on construction but can be changed, so one item can show its own title.
     */
    public String title;

    /**
     * Starts as "" rather than null, so it can be appended to or printed without a check.
     */
    public String detail = "";

    public ReportItem(ReportType type) {
        this.type = type;
        this.title = type.title;
    }
}
