/*
 * Runnable that delivers CashOutManager.cashHistory to a listener, reading the static field when
 * it runs rather than when it is created.
 */
package com.zeus.cash.impl.withdraw;

import com.zeus.cash.api.OnQueryCashOutHistoryListener;

final class HistorySuccessNotifier implements Runnable {

    final OnQueryCashOutHistoryListener listener;

    HistorySuccessNotifier(OnQueryCashOutHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onSuccess(CashOutManager.cashHistory);
        }
    }

}
