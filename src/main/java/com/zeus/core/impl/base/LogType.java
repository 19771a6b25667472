/*
 * Kinds of SDK log entry; each name also appears among ReportItem.ReportType's constants.
 */
package com.zeus.core.impl.base;

public enum LogType {
    ZEUS_APPLICATION,
    EXIT_GAME,
    QUERY_PAY_ORDER_INFO,
    PAY_PLAT
}
