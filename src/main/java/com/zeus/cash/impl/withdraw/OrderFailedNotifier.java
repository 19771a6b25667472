/*
 * Runnable that logs a failed order-result query and reports it with a fixed numeric code and the
 * queried order ID from the wrapper.
 */
package com.zeus.cash.impl.withdraw;

import com.zeus.log.api.LogUtils;

class OrderFailedNotifier implements Runnable {

    final OrderQueryWrapper wrapper;

    OrderFailedNotifier(OrderQueryWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        LogUtils.w(CashOutManager.TAG, "[query cash order result failed] ");
        if (wrapper.listener != null) {
            wrapper.listener.onFailed(13005,
                    "query failed.", wrapper.orderId);
        }
    }

}
