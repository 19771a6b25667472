/*
 * Callbacks for the start, success and failure of one cash-out item's request, each given the
 * item's order ID.
 */
package com.zeus.cash.api;

import com.zeus.cash.api.entity.CashOutItemInfo;

public interface OnCashOutStateListener {

    void onCashOutRequestStart(CashOutItemInfo info, String orderId);

    void onCashOutSuccess(CashOutItemInfo info, String orderId);

    void onCashOutFailed(int code, String msg, CashOutItemInfo info, String orderId);

}
