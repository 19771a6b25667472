/*
 * Callback for one pay call's three possible outcomes.
 */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

public interface OnPayListener {

    void onPayCancel();
    void onPaySuccess(PayOrderInfo payOrderInfo);
    void onPayFailed(int errorCode, String message);

}
