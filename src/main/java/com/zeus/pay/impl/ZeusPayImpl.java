/*
 * Backend that the ZeusPay facade loads by class name. Each call is forwarded to the PayManager
 * singleton. Before delegating, pay substitutes the platform's current activity when the caller
 * passes none, and queryPayOrderInfo writes a debug log entry.
 */
package com.zeus.pay.impl;

import android.app.Activity;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.base.LogResult;
import com.zeus.core.impl.base.LogType;
import com.zeus.pay.api.IZeusPay;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.impl.manager.PayManager;

public class ZeusPayImpl implements IZeusPay {

    public ZeusPayImpl() {
    }

    /**
     * The deprecated callback does nothing here; a call to it has no effect.
     */
    @Override
    public void gameReceivePaySuccess(PayOrderInfo payOrderInfo) {
    }

    @Override
    public void pay(Activity activity, PayParams payParams, OnPayListener onPayListener) {
        // A null activity falls back to ZeusPlatform's current one, which may itself be null.
        if (activity == null) {
            activity = ZeusPlatform.getInstance().getActivity();
        }
        PayManager.getInstance().pay(activity, payParams, onPayListener);
    }

    @Override
    public void queryPayOrderInfo(OnQueryPayOrderListener onQueryPayOrderListener) {
        // The OK entry records that the query was requested, before PayManager has returned any
        // result.
        DebugLogManager.log(LogType.QUERY_PAY_ORDER_INFO, LogResult.OK, "queryPayOrderInfo");
        PayManager.getInstance().queryPayOrderInfo(onQueryPayOrderListener);
    }

    @Override
    public void reportOrderComplete(PayOrderInfo payOrderInfo, boolean isConsume) {
        PayManager.getInstance().reportOrderComplete(payOrderInfo, isConsume);
    }

}
