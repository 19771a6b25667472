/*
 * Callback that receives order query results or a failure.
 */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

import java.util.List;

public interface OnQueryPayOrderListener {

    void onQuerySuccess(List<PayOrderInfo> list);
    void onQueryFailed(int errorCode, String message);

}
