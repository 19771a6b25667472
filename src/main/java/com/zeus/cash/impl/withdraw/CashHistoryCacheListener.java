/*
 * Listener passed to refreshCashHistory after a successful cash-out. A returned list replaces
 * CashOutManager.cashHistory, while a failed query leaves the previous cache untouched.
 */
package com.zeus.cash.impl.withdraw;

import com.zeus.cash.api.OnQueryCashOutHistoryListener;
import com.zeus.cash.api.entity.CashOutOrderInfo;

import java.util.List;

class CashHistoryCacheListener implements OnQueryCashOutHistoryListener {

    final CashOutRequestCallback requestCallback;

    CashHistoryCacheListener(CashOutRequestCallback callback) {
        this.requestCallback = callback;
    }

    @Override
    public void onSuccess(List<CashOutOrderInfo> list) {
        CashOutManager.cashHistory = list;
    }

    @Override
    public void onFailed(int code, String msg) {
        //不做任何处理
    }

}
