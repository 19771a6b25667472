/*
 * Main-thread runnable that reports the daily cash-out limit to the task's listener as
 * CODE_CASH_OUT_FAILED, together with the original CashOutInfo.
 */
package com.zeus.cash.impl.withdraw;

import com.zeus.core.api.ZeusCode;

class DailyLimitFailureNotifier implements Runnable {

    final CashOutTask task;

    DailyLimitFailureNotifier(CashOutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.onFailed(ZeusCode.CODE_CASH_OUT_FAILED,
                    "超出每天提现次数限制，请明天再尝试提现", task.info);
        }
    }

}
