/*
 * Runnable that logs a found order and passes its CashOutOrderInfo to the wrapped query listener's
 * onSuccess, skipping the call when that listener is null.
 */
package com.zeus.cash.impl.withdraw;

import com.zeus.cash.api.entity.CashOutOrderInfo;
import com.zeus.log.api.LogUtils;

class OrderSuccessNotifier implements Runnable {

    final OrderQueryWrapper wrapper;
    final CashOutOrderInfo order;

    OrderSuccessNotifier(OrderQueryWrapper wrapper, CashOutOrderInfo order) {
        this.wrapper = wrapper;
        this.order = order;
    }

    @Override
    public void run() {
        LogUtils.d(CashOutManager.TAG, "[query cash order result success] " + order);
        if (wrapper.listener != null) {
            wrapper.listener.onSuccess(order);
        }
    }

}
