/*
 * Holds one payment analytics record: platform, event name, scene, product data, price, quantity,
 * three order ids and a detail string. The nested Event interface lists the event-name constants
 * that payEvent is set from. These cover the Zeus order and pay calls, channel pay returns, sign
 * checks, consumption, queries and a CP success. The object is a mutable bean filled through
 * setters and read through getters. UmengAnalyticsService reads payEvent to pick out
 * CHANNEL_PAY_SUCCESS records and uses productId and price from them. toString prints every field,
 * for logging.
 */
package com.zeus.analytics.impl.ifc.entity;

/**
 * Defaults differ by field: payScene, gameOrderId and channelOrderId start as empty strings,
 * buyNum starts at 1, and the other strings start as null. Calling a setter with null replaces
 * even the non-null defaults.
 */
public class PayEvent {

    /**
     * Readers compare against these values with ordinary string methods; for example,
     * UmengAnalyticsService matches CHANNEL_PAY_SUCCESS with equalsIgnoreCase, so a record set to
     * "CHANNEL_PAY_SUCCESS" in upper case still matches.
     */
    public interface Event {
        String ZEUS_CALL_PAY = "zeus_call_pay"; // 祖尔斯发起支付
        String ZEUS_PAY_ORDER = "zeus_pay_order"; // 祖尔斯发起订单有效性
        String ZEUS_PAY_ORDER_FAILED = "zeus_pay_order_failed"; // 祖尔斯发起订单有效性失败
        String ZEUS_PAY_ORDER_SUCCESS = "zeus_pay_order_success"; // 祖尔斯发起订单有效性成功
        String ZEUS_CALL_PAY_FAILED = "zeus_call_pay_failed"; // 祖尔斯发起支付失败
        String GAME_CALL_PAY = "game_call_pay"; // 游戏直接支付
        String CALL_CHANNEL_PAY = "call_channel_pay"; // 渠道直接支付
        String CHANNEL_CALL_PAY = "channel_call_pay"; // 渠道发起支付
        String ZEUS_PAY_SUCCESS = "zeus_pay_success"; // 祖尔斯支付成功
        String ZEUS_PAY_FAILED = "zeus_pay_failed"; // 祖尔斯支付失败
        String ZEUS_PAY_CANCEL = "zeus_pay_cancel"; // 祖尔斯支付取消
        String ZEUS_CHECK_FAILED = "zeus_check_failed"; // 祖尔斯检验失败
        String CHANNEL_PAY_RETURN = "channel_pay_return"; // 支付返回
        String CHANNEL_PAY_RETURN_SUCCESS = "channel_pay_return_success"; // 支付返回成功
        String CHANNEL_PAY_RETURN_CANCEL = "channel_pay_return_cancel"; // 支付返回取消
        String CHANNEL_PAY_RETURN_OWNED = "channel_pay_return_owned"; // 支付返回已拥有
        String CHANNEL_PAY_CANCEL = "channel_pay_cancel"; // 支付取消
        String CHANNEL_PAY_SUCCESS = "channel_pay_success"; // 支付成功
        String CHANNEL_PAY_FAILED = "channel_pay_failed"; // 支付失败
        String CHANNEL_QUERY_SUCCESS = "channel_query_success"; // 渠道查询成功
        String CHANNEL_QUERY_PAY_SUCCESS = "channel_query_pay_success"; // 渠道查询支付成功
        String CHANNEL_QUERY_PAY_CHECK_SIGN_SUCCESS = "channel_query_pay_check_sign_success"; // 渠道查询支付验签成功
        String CHANNEL_QUERY_PAY_CONSUME_SUCCESS = "channel_query_pay_consume_success"; // 渠道查询支付消费成功
        String CHANNEL_QUERY_PAY_CONSUME_FAILED = "channel_query_pay_consume_failed"; // 渠道查询支付消费失败

        String CHANNEL_RETURN_SUCCESS = "channel_return_success"; // 渠道返回成功
        String CHANNEL_PAY_CHECK_SIGN_SUCCESS = "channel_pay_check_sign_success"; // 渠道支付验签成功
        String CHANNEL_PAY_CONSUME = "channel_pay_consume"; // 渠道支付消费
        String CHANNEL_PAY_CONSUME_SUCCESS = "channel_pay_consume_success"; // 渠道支付消费成功
        String CHANNEL_PAY_CONSUME_FAILED = "channel_pay_consume_failed"; // 渠道支付消费失败
        String CP_SUCCESS = "cp_success"; // CP成功
    }

    /**
     * 时间
     */
    private long timestamp;

    /**
     * 支付平台
     */
    private String payPlatform;

    /**
     * 支付事件
     */
    private String payEvent;

    /**
     * 支付场景
     */
    private String payScene = "";

    /**
     * 商品类目
     */
    private String productCategory;

    /**
     * 商品ID
     */
    private String productId;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 商品描述
     */
    private String productDesc;

    /**
     * 额外消息
     */
    private String extraMessage;

    /**
     * 支付价格（单位：分）
     */
    private int price;

    /**
     * 购买数量
     */
    private int buyNum = 1;

    /**
     * 祖尔斯平台订单号
     */
    private String zeusOrderId;
    /**
     * 游戏订单号
     */
    private String gameOrderId = "";
    /**
     * 渠道订单号
     */
    private String channelOrderId = "";

    /**
     * 详细内容
     */
    private String detail;

    /**
     * Returns 1 unless setBuyNum was called, since the field is initialised to 1 rather than 0.
     */
    public int getBuyNum() {
        return buyNum;
    }

    /**
     * Returns the empty string, not null, until a value is set, so a caller can test it with
     * isEmpty without a null check unless null was set explicitly.
     */
    public String getChannelOrderId() {
        return channelOrderId;
    }

    public String getDetail() {
        return detail;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    /**
     * The value is whatever string was last set, usually one of the Event constants; no check ties
     * it to that list.
     */
    public String getPayEvent() {
        return payEvent;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public String getPayScene() {
        return payScene;
    }

    /**
     * The price is an int in cents according to the field comment; 600 means 6.00. Converting to
     * whole units by integer division drops the remainder.
     */
    public int getPrice() {
        return price;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Stored as a raw long with no unit fixed by this class; zero means it was never set.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    /**
     * Any int is accepted, including zero or a negative number; the default of 1 is lost once this
     * is called.
     */
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    /**
     * Setting CHANNEL_PAY_SUCCESS here, compared ignoring case, is what makes the Umeng service
     * report the purchase; any other value is ignored there.
     */
    public void setPayEvent(String payEvent) {
        this.payEvent = payEvent;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public void setPayScene(String payScene) {
        this.payScene = payScene;
    }

    /**
     * Pass cents, not whole units: a price of 1.99 is 199. The Umeng report divides by 100 and
     * would send 1.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The Zeus order id has no default, unlike the game and channel order ids, so it stays null
     * until set.
     */
    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    @Override
    public String toString() {
        // Builds a single-line dump of all fields in declaration order. String fields are wrapped
        // in single quotes and numeric fields are not, so a null string shows as 'null'.
        return "PayEvent{" +
                "timestamp=" + timestamp +
                ", payPlatform='" + payPlatform + '\'' +
                ", payEvent='" + payEvent + '\'' +
                ", payScene='" + payScene + '\'' +
                ", productCategory='" + productCategory + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", extraMessage='" + extraMessage + '\'' +
                ", price=" + price +
                ", buyNum=" + buyNum +
                ", zeusOrderId='" + zeusOrderId + '\'' +
                ", gameOrderId='" + gameOrderId + '\'' +
                ", channelOrderId='" + channelOrderId + '\'' +
                ", detail='" + detail + '\'' +
                '}';
    }
}
