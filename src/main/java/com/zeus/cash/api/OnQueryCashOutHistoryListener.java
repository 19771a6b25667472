package com.zeus.cash.api;

import com.zeus.cash.api.entity.CashOutOrderInfo;

import java.util.List;

/**
 * 描述：提现历史记录查询接口
 */
public interface OnQueryCashOutHistoryListener {

    /**
     * 查询提现历史成功
     * @param orderList 提现历史列表
     */
    void onSuccess(List<CashOutOrderInfo> orderList);

    /**
     * 查询提现历史失败
     * @param code 失败码
     * @param extra 失败描述
     */
    void onFailed(int code, String extra);

}
