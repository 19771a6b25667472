/*
 * One cash-out order record with its order ID, integer amount and date string.
 * HistoryRequestCallback builds these from the server's JSON entries.
 */
package com.zeus.cash.api.entity;

/**
 * 描述：提现订单数据
 */
public class CashOutOrderInfo {

    /** 订单ID */
    private String orderId;
    /** 提现金额 */
    private int cash;
    /** 提现时间 */
    private String date;

    public int getCash() {
        return cash;
    }

    public String getDate() {
        return date;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    /**
     * Kept as the raw JSON "date" string; it is never parsed.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "CashOutOrderInfo{" +
                "orderId='" + orderId + '\'' +
                ", cash=" + cash +
                ", date='" + date + '\'' +
                '}';
    }
}
