/*
 * Parses the server's answer to one cash-out order query and hands the listener either an order or
 * a failure, through notifier runnables posted to the main thread. The notifiers receive this
 * wrapper to read its listener and order id.
 */
package com.zeus.cash.impl.withdraw;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.cash.api.OnQueryCashOutOrderListener;
import com.zeus.cash.api.entity.CashOutOrderInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;

/**
 * Answer to one cash-out order query: {cpBizNo, amount, date}, delivered on the main thread.
 */
final class OrderQueryWrapper implements RequestCallback {

    final OnQueryCashOutOrderListener listener;
    final String orderId;

    OrderQueryWrapper(OnQueryCashOutOrderListener listener, String orderId) {
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(String data) {
        JSONObject json = null;
        try {
            json = JSON.parseObject(data);
        } catch (Exception ignored) {
        }
        // A body that does not parse, or a reply for a different cpBizNo, is reported as a
        // failure. A missing amount reads as 0.
        if (json == null || !orderId.equals(json.getString("cpBizNo"))) {
            ZeusSDK.getInstance().runOnMainThread(new OrderFailedNotifier(this));
            return;
        }
        CashOutOrderInfo order = new CashOutOrderInfo();
        order.setOrderId(orderId);
        order.setCash(json.getIntValue("amount"));
        order.setDate(json.getString("date"));
        ZeusSDK.getInstance().runOnMainThread(new OrderSuccessNotifier(this, order));
    }

    @Override
    public void onFailed(int code, String msg) {
        ZeusSDK.getInstance().runOnMainThread(new OrderFailedNotifier(this));
    }
}
