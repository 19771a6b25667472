/*
 * Receives the network result of one cash-out submission and hands it to the main thread. Both
 * outcomes first clear CashOutManager.cashOutRunning. On success it posts CashOutSuccessNotifier
 * and refreshes the cached history; on failure it posts CashOutFailedNotifier with the raw code
 * and message.
 */
package com.zeus.cash.impl.withdraw;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class CashOutRequestCallback implements RequestCallback {

    final CashOutTask task;

    CashOutRequestCallback(CashOutTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String response) {
        CashOutManager.cashOutRunning = false;
        LogUtils.d(CashOutManager.TAG, "[cash out success] " + response);
        ZeusSDK.getInstance().runOnMainThread(new CashOutSuccessNotifier(this));
        CashOutManager.refreshCashHistory(new CashHistoryCacheListener(this));
    }

    @Override
    public void onFailed(int errCode, String msg) {
        CashOutManager.cashOutRunning = false;
        ZeusSDK.getInstance().runOnMainThread(new CashOutFailedNotifier(this, errCode, msg));
    }

}
