/*
 * Main-thread runnable that reports a failed cash-out request to the task's OnCashOutListener. It
 * logs the raw code and message, then calls onFailed with the task's original CashOutInfo.
 */
package com.zeus.cash.impl.withdraw;

import com.zeus.core.api.ZeusCode;
import com.zeus.log.api.LogUtils;

class CashOutFailedNotifier implements Runnable {

    final CashOutRequestCallback requestCallback;
    final int code;
    final String message;

    CashOutFailedNotifier(CashOutRequestCallback callback, int code, String message) {
        this.requestCallback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.e(CashOutManager.TAG, "[cash out failed] code=" + code + ",msg=" + message);
        // The incoming code only selects the message text; the listener always receives
        // CODE_CASH_OUT_FAILED, never the raw code.
        if (requestCallback.task.listener != null) {
            // code -2 passes the server's message through, others get a generic one
            if (code == ZeusCode.CODE_REQUEST_FAILED) {
                requestCallback.task.listener.onFailed(ZeusCode.CODE_CASH_OUT_FAILED,
                        message, requestCallback.task.info);
            } else {
                requestCallback.task.listener.onFailed(ZeusCode.CODE_CASH_OUT_FAILED,
                        "提现失败", requestCallback.task.info);
            }
        }
    }

}
