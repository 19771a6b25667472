/*
 * Part of the SDK server stand-in (see SdkServer): the requests of the pay module. It keeps the pay
 * orders it is sent (each order id once) and answers checks from them, noting each check asked; an
 * order counts as paid only after a test's own call to markPaid. Cash-out orders are kept as sent
 * and submitted by their bizNo.
 */
package com.zeus.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class PayRoutes {

    private static final Map<String, JSONObject> PAY_ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> CASH_ORDERS = new ConcurrentHashMap<>();
    private static final List<String> CHECKS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private PayRoutes() {
    }

    /** A test's own call: the server now holds the order as paid with that amount (fen). */
    public static void markPaid(String zeusOrderId, int payAmount) {
        JSONObject order = PAY_ORDERS.computeIfAbsent(zeusOrderId, PayRoutes::newPayOrder);
        order.put("paid", true);
        order.put("payAmount", payAmount);
    }

    /** The order checks asked, oldest first, as "zeusOrderId:queryType". */
    public static List<String> checks() {
        return new ArrayList<>(CHECKS);
    }

    private static JSONObject newPayOrder(String zeusOrderId) {
        JSONObject order = new JSONObject();
        order.put("zeusOrderId", zeusOrderId);
        order.put("orderTime", System.currentTimeMillis());
        return order;
    }

    static void register() {
        SdkServer.route("/pay/create_order", ex -> {
            JSONObject sent = JSONObject.parseObject(ex.body);
            String zeusOrderId = sent.getString("zeusOrderId");
            if (zeusOrderId == null || zeusOrderId.isEmpty() || sent.getIntValue("price") <= 0) {
                return SdkServer.fail(2001, "bad order");
            }
            JSONObject order = PAY_ORDERS.computeIfAbsent(zeusOrderId, PayRoutes::newPayOrder);
            if (order.containsKey("serverOrderId")) {
                return SdkServer.fail(2004, "order already exists");
            }
            order.putAll(sent);
            String serverOrderId = "S" + System.currentTimeMillis() + SEQUENCE.incrementAndGet();
            order.put("serverOrderId", serverOrderId);
            JSONObject data = new JSONObject();
            data.put("zeusOrderId", zeusOrderId);
            data.put("extension", serverOrderId);
            return SdkServer.ok(data);
        });
        SdkServer.route("/pay/upload_order", ex -> {
            JSONObject sent = JSONObject.parseObject(ex.body);
            String zeusOrderId = sent.getString("zeusOrderId");
            if (zeusOrderId == null || zeusOrderId.isEmpty()) {
                return SdkServer.fail(2001, "bad order");
            }
            PAY_ORDERS.computeIfAbsent(zeusOrderId, PayRoutes::newPayOrder).putAll(sent);
            return SdkServer.ok(zeusOrderId);
        });
        SdkServer.route("/pay/check_order", ex -> {
            CHECKS.add(ex.param("orderId") + ":" + ex.param("queryType"));
            JSONObject order = PAY_ORDERS.get(String.valueOf(ex.param("orderId")));
            if (order == null) {
                return SdkServer.fail(2002, "order not found");
            }
            if (!order.getBooleanValue("paid")) {
                return SdkServer.fail(2003, "order not paid");
            }
            JSONObject data = new JSONObject();
            data.put("orderId", order.getString("zeusOrderId"));
            data.put("orderTime", order.getLongValue("orderTime"));
            data.put("payAmount", order.getIntValue("payAmount"));
            data.put("productId", order.getString("productId"));
            data.put("timestamp", System.currentTimeMillis());
            return SdkServer.ok(data);
        });
        SdkServer.route("/cash/order", ex -> {
            JSONObject sent = JSONObject.parseObject(ex.body);
            String bizNo = sent.getString("cpBizNo");
            if (bizNo == null || bizNo.isEmpty() || sent.getIntValue("amount") <= 0) {
                return SdkServer.fail(3001, "bad cash out order");
            }
            JSONObject held = CASH_ORDERS.get(bizNo);
            if (held != null && held.getBooleanValue("submitted")) {
                return SdkServer.fail(3002, "cash out order already submitted");
            }
            CASH_ORDERS.put(bizNo, sent);
            return SdkServer.ok(bizNo);
        });
        SdkServer.route("/cash/submit", ex -> {
            JSONObject order = CASH_ORDERS.get(String.valueOf(ex.param("bizNo")));
            if (order == null) {
                return SdkServer.fail(3003, "cash out order not found");
            }
            if (order.getBooleanValue("submitted")) {
                return SdkServer.fail(3002, "cash out order already submitted");
            }
            order.put("submitted", true);
            order.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            return SdkServer.ok(cashView(order));
        });
        SdkServer.route("/cash/history", ex -> {
            JSONArray list = new JSONArray();
            for (JSONObject order : CASH_ORDERS.values()) {
                if (order.getBooleanValue("submitted") && String.valueOf(order.get("userId")).equals(ex.param("userId"))) {
                    list.add(cashView(order));
                }
            }
            return SdkServer.ok(list);
        });
        SdkServer.route("/cash/order_result", ex -> {
            JSONObject order = CASH_ORDERS.get(String.valueOf(ex.param("cpBizNo")));
            if (order == null || !order.getBooleanValue("submitted")) {
                return SdkServer.fail(3003, "cash out order not found");
            }
            return SdkServer.ok(cashView(order));
        });
    }

    private static JSONObject cashView(JSONObject order) {
        JSONObject view = new JSONObject();
        view.put("cpBizNo", order.getString("cpBizNo"));
        view.put("amount", order.getIntValue("amount"));
        view.put("date", order.getString("date"));
        return view;
    }
}
