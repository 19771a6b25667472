/*
 * Runnable that reports a network error for an order-result query as CODE_NETWORK_ERROR, handing
 * back the queried order ID; a null listener is skipped.
 */
package com.zeus.cash.impl.withdraw;

import com.zeus.cash.api.OnQueryCashOutOrderListener;
import com.zeus.core.api.ZeusCode;

final class OrderNetworkErrorNotifier implements Runnable {

    final OnQueryCashOutOrderListener listener;
    final String orderId;

    OrderNetworkErrorNotifier(OnQueryCashOutOrderListener listener, String orderId) {
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onFailed(ZeusCode.CODE_NETWORK_ERROR,
                    "网络异常", orderId);
        }
    }

}
