/*
 * Static, process-wide store of pending payment orders keyed by zeus order id, plus a list of
 * timestamped log texts. Callers add orders with cacheOrder and remove them one at a time or all
 * at once. The getters hand back the live collections, not copies.
 */
package com.zeus.pay.impl;

import com.zeus.core.impl.utils.DateUtils;
import com.zeus.pay.api.entity.PayOrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayOrderCache {

    /**
     * Set to true by every cacheOrder call, even for a null or duplicate order; nothing in this
     * class resets it.
     */
    public static boolean hasNewOrder = false;

    private static List<String> logEntries;
    private static Map<String, PayOrderInfo> ordersByZeusId;

    static {
        logEntries = new ArrayList<>();
        ordersByZeusId = new HashMap<>();
    }

    public static void clearLogs() {
        if (logEntries != null) {
            logEntries.clear();
        }
    }

    public static void cacheOrder(PayOrderInfo order) {
        hasNewOrder = true;
        // The first order cached under an id is kept; a later order with the same id is dropped
        // and does not overwrite it.
        if (ordersByZeusId != null && order != null && !ordersByZeusId.containsKey(order.getZeusOrderId())) {
            ordersByZeusId.put(order.getZeusOrderId(), order);
        }
    }

    public static void appendLog(String log) {
        if (logEntries != null && log != null) {
            // Each entry is prefixed with the current time formatted by DateUtils, followed by a
            // newline and then the text.
            logEntries.add(DateUtils.getDateStringOfYearMonthDayHourMinuteMillis(System.currentTimeMillis()) + ":\n" + log);
        }
    }

    public static void clearOrders() {
        if (ordersByZeusId != null) {
            ordersByZeusId.clear();
        }
    }

    public static void removeOrder(final PayOrderInfo order) {
        if (ordersByZeusId != null && order != null) {
            ordersByZeusId.remove(order.getZeusOrderId());
        }
    }

    /**
     * Returns the backing list itself, so changes made by the caller alter the cache.
     */
    public static List<String> getLogs() {
        return logEntries;
    }

    public static Map<String, PayOrderInfo> getOrders() {
        return ordersByZeusId;
    }

}
