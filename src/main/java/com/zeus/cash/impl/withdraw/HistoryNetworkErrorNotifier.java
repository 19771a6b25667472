package com.zeus.cash.impl.withdraw;

import com.zeus.cash.api.OnQueryCashOutHistoryListener;

/**
 * Uses code -4, the same network-error code that OrderNetworkErrorNotifier reports.
 */
final class HistoryNetworkErrorNotifier implements Runnable {

    final OnQueryCashOutHistoryListener listener;

    HistoryNetworkErrorNotifier(OnQueryCashOutHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onFailed(-4,
                    "网络异常");
        }
    }

}
