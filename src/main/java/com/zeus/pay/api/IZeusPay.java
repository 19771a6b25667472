/*
 * Contract for the payment entry points: starting a purchase, querying orders, and reporting an
 * order as finished, with results delivered through listener callbacks.
 */
package com.zeus.pay.api;

import android.app.Activity;

import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;

public interface IZeusPay {

    @Deprecated
    void gameReceivePaySuccess(PayOrderInfo payOrderInfo);

    void pay(Activity activity, PayParams payParams, OnPayListener onPayListener);

    void queryPayOrderInfo(OnQueryPayOrderListener onQueryPayOrderListener);

    void reportOrderComplete(PayOrderInfo payOrderInfo, boolean isConsume);

}
