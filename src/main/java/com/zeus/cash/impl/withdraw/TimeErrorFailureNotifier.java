/*
 * Main-thread runnable that tells the task's listener the device date is wrong, as
 * CODE_CASH_OUT_FAILED with the original CashOutInfo.
 */
package com.zeus.cash.impl.withdraw;

import com.zeus.core.api.ZeusCode;

class TimeErrorFailureNotifier implements Runnable {

    final CashOutTask task;

    TimeErrorFailureNotifier(CashOutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.onFailed(ZeusCode.CODE_CASH_OUT_FAILED,
                    "时间异常，请检查手机时间", task.info);
        }
    }

}
