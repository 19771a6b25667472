/*
 * Plain data holder for an order handed to the channel, stored through PayRecordDao. PayManager
 * looks a record up by zeus order id and deletes it once a delivered order is consumed. PayManager
 * also serializes all of a record's fields with fastjson as the body of the upload-order request,
 * so renaming a getter changes the JSON key the server receives.
 */
package com.zeus.pay.impl.core.db.entity;

/**
 * An order handed to the channel. Status 1 while paying, 0 once paid.
 */
public class PendingPayRecord {

    private String orderId;
    /**
     * This is the key reportOrderComplete passes to findPendingRecord when it removes the record
     * of a consumed order.
     */
    private String zeusOrderId;
    private String channelOrderId;
    private String productId;
    private String productName;
    private String productDesc;
    private String payScene;
    private String productCategory;
    private String developerPayload;
    private int price;
    /**
     * Holds the values the class comment gives, 1 while paying and 0 once paid. Nothing here
     * checks them, so any int is stored and uploaded as it is.
     */
    private int status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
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

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPayScene() {
        return payScene;
    }

    public void setPayScene(String payScene) {
        this.payScene = payScene;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
