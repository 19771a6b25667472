/*
 * Keeps one process-wide, in-memory list of timestamped debug messages, reached only through
 * static methods.
 */
package com.zeus.user.impl;

import com.zeus.core.impl.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DebugLog {

    private static List<String> logs = new ArrayList<>();

    /**
     * 清理日志
     */
    public static void clearLogs(){
        if (logs!=null){
            logs.clear();
        }
    }

    /**
     * 添加日志
     */
    public static void addLog(String debugLog){
        // A null message is skipped. Each entry is the current time formatted by DateUtils, then a
        // colon and a line break, then the message.
        if (logs != null && debugLog != null){
            StringBuilder builder = new StringBuilder();
            builder.append(DateUtils.getDateStringOfYearMonthDayHourMinuteMillis(System.currentTimeMillis()))
                    .append(":\n")
                    .append(debugLog);
            logs.add(builder.toString());
        }
    }

    /**
     * 获取日志
     */
    public static List<String> getLogs(){
        // Returns the list itself, so later adds and clears show up in what the caller holds.
        return logs;
    }
}
