/*
 * Mutable request payload for one cash-out: account, real name, order ID, integer amount and
 * reason. The cash-out task carries this object and hands the same instance back to
 * OnCashOutListener on both success and failure.
 */
package com.zeus.cash.api.entity;

/**
 * 描述：提现请求参数
 */
public class CashOutInfo {

    /** 提现账号 */
    private String account;
    /** 真实姓名 */
    private String realName;
    /** 订单ID */
    private String orderId;
    /** 提现金额 */
    private int cash;
    /** 提现原因 */
    private String reason;

    public String getAccount() {
        return account;
    }

    public int getCash() {
        return cash;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRealName() {
        return realName;
    }

    public String getReason() {
        return reason;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Stored exactly as given; nothing here rejects a zero or negative amount.
     */
    public void setCash(int cash) {
        this.cash = cash;
    }

    /**
     * No order ID is generated here; it stays null unless the caller sets one.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "CashOutInfo{" +
                "account='" + account + '\'' +
                ", realName='" + realName + '\'' +
                ", orderId='" + orderId + '\'' +
                ", cash=" + cash +
                ", reason='" + reason + '\'' +
                '}';
    }
}
