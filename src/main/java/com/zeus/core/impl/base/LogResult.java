/*
 * Three outcome states for an SDK log entry, matching ReportItem.ReportStatus name for name.
 */
package com.zeus.core.impl.base;

public enum LogResult {
    OK,
    ERROR,
    UNKNOWN
}
