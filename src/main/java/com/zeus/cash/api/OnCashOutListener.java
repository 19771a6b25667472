package com.zeus.cash.api;

import com.zeus.cash.api.entity.CashOutInfo;

/**
 * 描述：提现请求监听接口
 */
public interface OnCashOutListener {

    /**
     * 提现成功
     * @param info 提现请求数据
     */
    void onSuccess(CashOutInfo info);

    /**
     * 提现请求失败
     * @param code 失败码
     * @param extra 失败描述
     * @param info 提现请求数据
     */
    void onFailed(int code, String extra, CashOutInfo info);

}
