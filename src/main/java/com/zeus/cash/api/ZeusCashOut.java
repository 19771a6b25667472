/*
 * Public entry point for cash-out features. It is a lazily built singleton that loads the
 * implementation class by name through ZeusApiImplManager and forwards each call to it. Every
 * method logs first, then does nothing if no implementation was loaded. Request and query calls
 * run on the caller's thread, while both showCashOutUI overloads are posted to the main thread
 * through ZeusPlatform.
 */
package com.zeus.cash.api;

import android.app.Activity;
import android.util.Log;

import com.zeus.cash.api.entity.CashOutInfo;
import com.zeus.cash.api.entity.CashOutItemInfo;
import com.zeus.core.api.ZeusApiImplManager;
import com.zeus.core.api.ZeusPlatform;

import java.util.ArrayList;

/**
 * 描述：提现功能API接口
 */
public class ZeusCashOut implements IZeusCashOut {

    private static final String TAG = ZeusCashOut.class.getName();

    /**
     * Class name handed to ZeusApiImplManager; it names ZeusCashOutImpl, so renaming or moving
     * that class breaks loading.
     */
    private static final String I_ZEUS_CASH_OUT = "com.zeus.cash.impl.ZeusCashOutImpl";

    /**
     * Set once in the constructor; if it is null, every method only logs and returns.
     */
    private IZeusCashOut mZeusCashOut;

    /**
     * Declared volatile so the unsynchronized first check in getInstance sees a fully built
     * instance.
     */
    private static volatile IZeusCashOut sInstance;

    private static final Object LOCK = new Object();

    private ZeusCashOut() {
        mZeusCashOut = (IZeusCashOut) ZeusApiImplManager.getApiImplObject(I_ZEUS_CASH_OUT);
    }

    /**
     * Double-checked locking: the lock is taken only while sInstance is null, and the second check
     * inside it stops two racing threads from each building an instance.
     */
    public static IZeusCashOut getInstance() {
        if (null == sInstance) {
            synchronized (LOCK) {
                if (null == sInstance) {
                    sInstance = new ZeusCashOut();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void addOnCashOutStateListener(OnCashOutStateListener listener) {
        Log.d(TAG, "[addOnCashOutStateListener] " + listener);
        if (mZeusCashOut != null) {
            mZeusCashOut.addOnCashOutStateListener(listener);
        }
    }

    @Override
    public void cashOut(CashOutInfo info, OnCashOutListener listener) {
        Log.d(TAG, "[cashOut] ");
        if (mZeusCashOut != null) {
            mZeusCashOut.cashOut(info, listener);
        }
    }

    @Override
    public void queryCashOutHistoryList(OnQueryCashOutHistoryListener listener) {
        Log.d(TAG, "[queryCashOutHistoryList] ");
        if (mZeusCashOut != null) {
            mZeusCashOut.queryCashOutHistoryList(listener);
        }
    }

    @Override
    public void queryCashOutOrderResult(String orderId, OnQueryCashOutOrderListener listener) {
        Log.d(TAG, "[queryCashOutOrderResult] ");
        if (mZeusCashOut != null) {
            mZeusCashOut.queryCashOutOrderResult(orderId, listener);
        }
    }

    @Override
    public void showCashOutUI(int cashAmount, ArrayList<CashOutItemInfo> cashOutItemInfoList) {
        Log.d(TAG, "[showCashOutUI] " + cashAmount);
        // The null check sits inside the Runnable, so it is evaluated on the main thread when the
        // task runs.
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mZeusCashOut != null) {
                    mZeusCashOut.showCashOutUI(cashAmount, cashOutItemInfoList);
                }
            }
        });
    }

    @Override
    public void showCashOutUI(Activity activity, int cashAmount, ArrayList<CashOutItemInfo> cashOutItemInfoList) {
        Log.d(TAG, "[showCashOutUI] " + cashAmount);
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mZeusCashOut != null) {
                    mZeusCashOut.showCashOutUI(activity, cashAmount, cashOutItemInfoList);
                }
            }
        });
    }
}
