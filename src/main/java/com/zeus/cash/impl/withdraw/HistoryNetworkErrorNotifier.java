/*
 * Runnable that tells a history listener the query hit a network error, using CODE_NETWORK_ERROR;
 * a null listener is skipped.
 */
package com.zeus.cash.impl.withdraw;

import com.zeus.cash.api.OnQueryCashOutHistoryListener;
import com.zeus.core.api.ZeusCode;

final class HistoryNetworkErrorNotifier implements Runnable {

    final OnQueryCashOutHistoryListener listener;

    HistoryNetworkErrorNotifier(OnQueryCashOutHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onFailed(ZeusCode.CODE_NETWORK_ERROR,
                    "网络异常");
        }
    }

}
