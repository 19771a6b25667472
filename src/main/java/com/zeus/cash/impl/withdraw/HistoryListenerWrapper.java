/*
 * Wraps a caller's history listener so that results reach it on the main thread. On success it
 * first stores the list in CashOutManager.cashHistory on the current thread, then posts delivery.
 * On failure it drops the original code and posts only the message.
 */
package com.zeus.cash.impl.withdraw;

import com.zeus.cash.api.OnQueryCashOutHistoryListener;
import com.zeus.cash.api.entity.CashOutOrderInfo;
import com.zeus.core.impl.ZeusSDK;

import java.util.List;

final class HistoryListenerWrapper implements OnQueryCashOutHistoryListener {

    final OnQueryCashOutHistoryListener listener;

    HistoryListenerWrapper(OnQueryCashOutHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailed(int errCode, String msg) {
        ZeusSDK.getInstance().runOnMainThread(new HistoryFailedNotifier(this, msg));
    }

    @Override
    public void onSuccess(List<CashOutOrderInfo> list) {
        CashOutManager.cashHistory = list;
        ZeusSDK.getInstance().runOnMainThread(new HistoryListDeliveryRunnable(this, list));
    }

}
