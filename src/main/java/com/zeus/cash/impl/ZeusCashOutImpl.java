/*
 * Implementation that ZeusCashOut loads by class name and forwards calls to. It holds no state of
 * its own. Listener registration and both UI calls go to the static CashOutAdManager. The cash-out
 * request and the two queries go to the static CashOutManager. Threading is left to the caller,
 * and ZeusCashOut already moves the UI calls onto the main thread.
 */
package com.zeus.cash.impl;

import android.app.Activity;

import com.zeus.cash.api.IZeusCashOut;
import com.zeus.cash.api.OnCashOutListener;
import com.zeus.cash.api.OnCashOutStateListener;
import com.zeus.cash.api.OnQueryCashOutHistoryListener;
import com.zeus.cash.api.OnQueryCashOutOrderListener;
import com.zeus.cash.api.entity.CashOutInfo;
import com.zeus.cash.api.entity.CashOutItemInfo;
import com.zeus.cash.impl.withdraw.ui.CashOutAdManager;
import com.zeus.cash.impl.withdraw.CashOutManager;

import java.util.ArrayList;

/**
 * 描述：提现功能实现类
 */
public class ZeusCashOutImpl implements IZeusCashOut {

    @Override
    public void addOnCashOutStateListener(OnCashOutStateListener listener) {
        // State listeners are registered with CashOutAdManager, separately from the
        // OnCashOutListener that cashOut passes to CashOutManager.
        CashOutAdManager.addStateListener(listener);
    }

    @Override
    public void cashOut(CashOutInfo info, OnCashOutListener listener) {
        CashOutManager.cashOut(info, listener);
    }

    @Override
    public void queryCashOutHistoryList(OnQueryCashOutHistoryListener listener) {
        CashOutManager.queryCashOutHistoryList(listener);
    }

    @Override
    public void queryCashOutOrderResult(String orderId, OnQueryCashOutOrderListener listener) {
        CashOutManager.queryCashOutOrderResult(orderId, listener);
    }

    @Override
    public void showCashOutUI(int cashAmount, ArrayList<CashOutItemInfo> cashOutItemInfoList) {
        CashOutAdManager.showCashOutUI(cashAmount, cashOutItemInfoList);
    }

    @Override
    public void showCashOutUI(Activity activity, int cashAmount, ArrayList<CashOutItemInfo> cashOutItemInfoList) {
        CashOutAdManager.showCashOutUI(activity, cashAmount, cashOutItemInfoList);
    }
}
