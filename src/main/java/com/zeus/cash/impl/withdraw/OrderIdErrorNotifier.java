/*
 * Runnable that reports CODE_CASH_OUT_ORDER_ERROR to an order-result listener and echoes the
 * queried order ID back; a null listener is skipped.
 */
package com.zeus.cash.impl.withdraw;

import com.zeus.cash.api.OnQueryCashOutOrderListener;
import com.zeus.core.api.ZeusCode;

final class OrderIdErrorNotifier implements Runnable {

    final OnQueryCashOutOrderListener listener;
    final String orderId;

    OrderIdErrorNotifier(OnQueryCashOutOrderListener listener, String orderId) {
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onFailed(ZeusCode.CODE_CASH_OUT_ORDER_ERROR,
                    "订单id错误", orderId);
        }
    }

}
