/*
 * Runs one cash-out. It posts a failure to the main thread if the device date differs from the
 * standard date or five cash-outs were already counted today. Otherwise it counts the attempt,
 * sets cashOutRunning and submits bizNo with a CashOutRequestCallback.
 */
package com.zeus.cash.impl.withdraw;

import com.zeus.cash.api.OnCashOutListener;
import com.zeus.cash.api.entity.CashOutInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.internal.sensitive.SensitiveWordsChecker;
import com.zeus.core.impl.utils.DateUtils;

final class CashOutTask implements Runnable {

    final OnCashOutListener listener;
    final CashOutInfo info;
    final String bizNo;

    CashOutTask(OnCashOutListener listener, CashOutInfo info, String bizNo) {
        this.listener = listener;
        this.info = info;
        this.bizNo = bizNo;
    }

    @Override
    public void run() {
        // The dates are compared only when both times are positive; a zero or negative value from
        // either source skips the date check.
        long standardTime = DateUtils.getStandardTime();
        long localTime = System.currentTimeMillis();
        // the local date must match the standard date
        if (standardTime > 0 && localTime > 0
                && (DateUtils.getDateOfYearMonthDay(standardTime) != DateUtils.getDateOfYearMonthDay(localTime))) {
            ZeusSDK.getInstance().runOnMainThread(new TimeErrorFailureNotifier(this));
            return;
        }
        // at most 5 cash outs per day
        int dailyCount = CashOutManager.getDailyCount();
        if (dailyCount >= 5) {
            ZeusSDK.getInstance().runOnMainThread(new DailyLimitFailureNotifier(this));
            return;
        }
        // Example: a stored count of 4 passes and is saved as 5 before sending, so the next
        // attempt fails, even if this request itself fails later.
        CashOutManager.setDailyCount(++dailyCount);
        CashOutManager.cashOutRunning = true;
        SensitiveWordsChecker.submitCashOut(bizNo, new CashOutRequestCallback(this));
    }

}
