/*
 * A mutable holder for a finished order: three order ids, the product id and name, and the
 * developer payload. Each field is set and read without checks, and toString prints every field,
 * nulls included.
 */
package com.zeus.pay.api.entity;

/**
 * A paid order as the game receives it.
 */
public class PayOrderInfo {

    private String orderId;
    /**
     * Shares its name with zeus_order_id, the column PayRecordDao keys both of its tables by.
     */
    private String zeusOrderId;
    private String channelOrderId;
    private String productId;
    private String productName;
    /**
     * Passed through unchanged; the class neither parses nor checks it.
     */
    private String developerPayload;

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

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    @Override
    public String toString() {
        // Every field, developerPayload included, is printed in full, and a null field shows as
        // 'null' inside the quotes.
        return "PayOrderInfo{" +
                "orderId='" + orderId + '\'' +
                ", zeusOrderId='" + zeusOrderId + '\'' +
                ", channelOrderId='" + channelOrderId + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", developerPayload='" + developerPayload + '\'' +
                '}';
    }
}
