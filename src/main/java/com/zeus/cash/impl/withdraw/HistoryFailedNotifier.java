/*
 * Main-thread runnable that passes a failed history query to the wrapped listener, always as
 * CODE_CASH_OUT_QUERY_HISTORY_FAILED with the given message.
 */
package com.zeus.cash.impl.withdraw;

import com.zeus.core.api.ZeusCode;

class HistoryFailedNotifier implements Runnable {

    final HistoryListenerWrapper wrapper;
    final String message;

    HistoryFailedNotifier(HistoryListenerWrapper wrapper, String message) {
        this.wrapper = wrapper;
        this.message = message;
    }

    @Override
    public void run() {
        if (wrapper.listener != null) {
            wrapper.listener.onFailed(ZeusCode.CODE_CASH_OUT_QUERY_HISTORY_FAILED, message);
        }
    }

}
