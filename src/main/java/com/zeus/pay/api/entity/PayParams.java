/*
 * Mutable request object that describes one purchase: product identity, text, price with unit, and
 * optional order id and pass-through payload. Several fields start as an empty string or a fixed
 * default instead of null, so the checks in ZeusPay.pay skip optional fields the caller never set.
 * The setters do no checking; all validation happens when the object is passed to pay.
 */
package com.zeus.pay.api.entity;

public class PayParams {

    /**
     * String constants for productCategory; the field is a plain String, so values outside this
     * set are not rejected.
     */
    public interface ProductCategory {

        /**
         * 未解锁关卡
         */
        String UNLOCK = "unlock";
        /**
         * 订阅
         */
        String SUBSRIBE = "subscribe";
        /**
         * 关卡弹窗
         */
        String STAGE_POPUP = "stage_popup";
        /**
         * 破冰礼包
         */
        String BREAK_ICE = "break_ice";
        /**
         * 关中礼包
         */
        String IN_STAGE = "in_stage";
        /**
         * 大厅弹窗
         */
        String HOME_POPUP = "home_popup";
        /**
         * 限时礼包
         */
        String TIME_LIMIT = "time_limit";
        /**
         * 无广告礼包
         */
        String NO_AD = "no_ad";
        /**
         * 存钱罐
         */
        String BIGGY_BANK = "biggy_bank";
        /**
         * 技能
         */
        String SKILLS = "skills";
        /**
         * 商店礼包
         */
        String SHOP_PACK = "shop_pack";
        /**
         * 商店道具
         */
        String SHOP_PROPS = "shop_props";
        /**
         * 连胜礼包
         */
        String CONTINUOUS_WIN = "continuous_win";

    }

    /**
     * Unit in which the integer price is stated.
     */
    public enum UNIT {
        RMB_YUAN, RMB_FEN
    }

    /**
     * Must be non-empty and digits only to pass ZeusPay.pay.
     */
    private String productId;
    /**
     * 商品分类名 见{@link ProductCategory}
     */
    private String productCategory = "";
    /**
     * Starts empty rather than null, so reading it is null-safe unless a setter stores null.
     */
    private String payScene = "";
    private String productName;
    private String productDesc;
    /**
     * An int with no fractional part; pay rejects values that are zero or less.
     */
    private int price;
    /**
     * Defaults to RMB_YUAN when setUnit is never called.
     */
    private UNIT unit = UNIT.RMB_YUAN;
    // 开发者透传字段
    private String developerPayload = "";
    /**
     * 订单号，可为空
     */
    private String orderId;

    /**
     * Returns "" by default, which ZeusPay treats as no payload and does not length-check.
     */
    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * 商品场景
     */
    public String getPayScene() {
        return payScene;
    }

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

    public UNIT getUnit() {
        return unit;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayScene(String payScene) {
        this.payScene = payScene;
    }

    /**
     * No range check is made here; a non-positive value fails later in pay.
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

    /**
     * Accepts null; nothing in this class guards against it.
     */
    public void setUnit(UNIT unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return "PayParams{" +
                "payScene='" + payScene + '\'' +
                ", orderId='" + orderId + '\'' +
                ", productCategory='" + productCategory + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", price=" + price +
                ", unit=" + unit +
                ", developerPayload='" + developerPayload + '\'' +
                '}';
    }
}
