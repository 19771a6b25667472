/*
 * Plain data holder for an order whose server check failed. PayInitializer loads these through
 * PayRecordDao and asks the server again using zeusOrderId and productId. It deletes the record
 * when the check succeeds and raises queryCount when a check fails for a reason other than a
 * missing network.
 */
package com.zeus.pay.impl.core.db.entity;

/**
 * An order the channel reported paid but the server check did not confirm, with the number of
 * failed checks.
 */
public class PayRecord {

    private String zeusOrderId;
    private String productId;
    private String productName;
    private int price;
    /**
     * Goes up by one for each failed recheck made while a network was present; a new object starts
     * at 0.
     */
    private int queryCount;

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getQueryCount() {
        return queryCount;
    }

    public void setQueryCount(int queryCount) {
        this.queryCount = queryCount;
    }
}
