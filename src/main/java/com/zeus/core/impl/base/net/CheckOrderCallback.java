/*
 * Same success-or-failure shape as Callback, fixed to an order-check result.
 */
package com.zeus.core.impl.base.net;

import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

public interface CheckOrderCallback {

    void onSuccess(CheckOrderResult result);

    void onFailed(int code, String msg);
}
