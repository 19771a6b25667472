package com.zeus.cash.api;

import android.app.Activity;

import com.zeus.cash.api.entity.CashOutInfo;
import com.zeus.cash.api.entity.CashOutItemInfo;

import java.util.ArrayList;

/**
 * 描述：提现功能API接口
 */
public interface IZeusCashOut {

    /**
     * 添加提现状态监听
     */
    void addOnCashOutStateListener(OnCashOutStateListener listener);

    /**
     * 发起提现请求
     */
    void cashOut(CashOutInfo info, OnCashOutListener listener);

    /**
     * 查询提现历史记录
     */
    void queryCashOutHistoryList(OnQueryCashOutHistoryListener listener);

    /**
     * 根据订单ID查询提现返回结果
     */
    void queryCashOutOrderResult(String orderId, OnQueryCashOutOrderListener listener);

    /**
     * 显示提现界面
     * @param currentCash 当前现金
     * @param cashOutItemInfoList 提现项列表
     */
    void showCashOutUI(int currentCash, ArrayList<CashOutItemInfo> cashOutItemInfoList);

    /**
     * 显示提现界面
     * @param activity 指定activity对象
     * @param currentCash 当前现金
     * @param cashOutItemInfoList 提现项列表
     */
    void showCashOutUI(Activity activity, int currentCash, ArrayList<CashOutItemInfo> cashOutItemInfoList);

}
