package com.zeus.cash.api;

import com.zeus.cash.api.entity.CashOutOrderInfo;

/**
 * 描述：根据订单ID查询提现返回结果
 */
public interface OnQueryCashOutOrderListener {

    /**
     * 查询成功
     * @param info 提现返回数据
     */
    void onSuccess(CashOutOrderInfo info);

    /**
     * 查询失败
     * @param code 失败码
     * @param msg 失败描述
     * @param orderId 提现订单ID
     */
    void onFailed(int code, String msg, String orderId);

}
