/*
 * Carries one in-app purchase event: payment platform, order ids from three sides, amount and
 * currency, product, and lifetime and same-day recharge totals. The setters fill it, toJSONObject
 * merges these values with the ten shared BaseEventInfo fields into one flat JSON payload, and
 * toString renders the same values for logs. Strings default to empty and currency to "CNY", so an
 * event whose currency is never set still reports CNY. Amounts are whole ints, and the class does
 * no rounding or unit conversion.
 */
package com.zeus.analytics.es.core.info;

import org.json.JSONException;
import org.json.JSONObject;

public class IapEventInfo extends BaseEventInfo {

    private String payPlat = "";        // 支付平台
    private String scene = "";          // 场景
    private String orderId = "";        // 订单id
    private String cpOrderId = "";      // cp订单id
    private String tpOrderId = "";      // 三方订单id
    /**
     * A whole number sent unchanged as money, so fractions cannot be stored. The caller chooses
     * the unit, and the two recharge money totals are sent the same way.
     */
    private int    money;               // 订单金额
    /**
     * Used whenever setCurrency is never called. setCurrency(null) replaces it, and Android's
     * JSONObject.put then leaves the currency key out.
     */
    private String currency = "CNY";    // 订单货币
    private String productId = "";      // 商品id
    private String productName= "";     // 商品名称
    private int    productNum;          // 商品数量
    /**
     * The four recharge totals are stored exactly as given; nothing here adds the current order's
     * money or count to them.
     */
    private int    totalRechargeCount;  // 累计充值次数
    private int    totalRechargeMoney;  // 累计充值金额
    private int    todayRechargeCount;  // 当日充值次数
    private int    todayRechargeMoney;  // 当日充值金额

    public String getPayPlat() {
        return payPlat;
    }

    public void setPayPlat(String payPlat) {
        this.payPlat = payPlat;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getTpOrderId() {
        return tpOrderId;
    }

    public void setTpOrderId(String tpOrderId) {
        this.tpOrderId = tpOrderId;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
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

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public int getTotalRechargeCount() {
        return totalRechargeCount;
    }

    public void setTotalRechargeCount(int totalRechargeCount) {
        this.totalRechargeCount = totalRechargeCount;
    }

    public int getTotalRechargeMoney() {
        return totalRechargeMoney;
    }

    public void setTotalRechargeMoney(int totalRechargeMoney) {
        this.totalRechargeMoney = totalRechargeMoney;
    }

    public int getTodayRechargeCount() {
        return todayRechargeCount;
    }

    public void setTodayRechargeCount(int todayRechargeCount) {
        this.todayRechargeCount = todayRechargeCount;
    }

    public int getTodayRechargeMoney() {
        return todayRechargeMoney;
    }

    public void setTodayRechargeMoney(int todayRechargeMoney) {
        this.todayRechargeMoney = todayRechargeMoney;
    }

    @Override
    public String toString() {
        return "IapEventInfo{" +
                "payPlat='" + payPlat + '\'' +
                ", scene='" + scene + '\'' +
                ", orderId='" + orderId + '\'' +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", tpOrderId='" + tpOrderId + '\'' +
                ", money=" + money +
                ", currency='" + currency + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productNum=" + productNum +
                ", totalRechargeCount=" + totalRechargeCount +
                ", totalRechargeMoney=" + totalRechargeMoney +
                ", todayRechargeCount=" + todayRechargeCount +
                ", todayRechargeMoney=" + todayRechargeMoney +
                ", eventName='" + eventName + '\'' +
                ", timestamp=" + timestamp +
                ", traceId='" + traceId + '\'' +
                ", configTag='" + configTag + '\'' +
                ", lv=" + lv +
                ", stage='" + stage + '\'' +
                ", round='" + round + '\'' +
                ", network='" + network + '\'' +
                ", analyticsApiVersion='" + analyticsApiVersion + '\'' +
                ", abGroup='" + abGroup + '\'' +
                '}';
    }

    /**
     * Returns a fresh JSONObject, or null if a put throws JSONException, so callers must handle a
     * null result.
     */
    public JSONObject toJSONObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            // These are the same ten header keys, in the same order, that the other event classes
            // in this package write.
            jsonObject.put("v",                 analyticsApiVersion);
            jsonObject.put("e",                 eventName);
            jsonObject.put("ts",                timestamp);
            jsonObject.put("tid",               traceId);
            jsonObject.put("ctag",              configTag);
            jsonObject.put("lv",                lv);
            jsonObject.put("stage",             stage);
            jsonObject.put("round",             round);
            jsonObject.put("network",           network);
            jsonObject.put("ab_group",          abGroup);
            // payPlat is sent under plat, the same key AdEventInfo uses for its ad platform.
            jsonObject.put("plat",              payPlat);
            jsonObject.put("scene",             scene);
            // The three order ids are sent as oid, cp_oid and tp_oid. None is checked, so any of
            // them may be empty.
            jsonObject.put("oid",               orderId);
            jsonObject.put("cp_oid",            cpOrderId);
            jsonObject.put("tp_oid",            tpOrderId);
            jsonObject.put("money",             money);
            jsonObject.put("currency",          currency);
            jsonObject.put("product_id",        productId);
            jsonObject.put("product_name",      productName);
            jsonObject.put("product_num",       productNum);
            // Lifetime totals use the lt_ prefix and daily ones use today_, matching AdEventInfo's
            // lt_watch_count and today_watch_count.
            jsonObject.put("lt_pay_count",      totalRechargeCount);
            jsonObject.put("lt_pay_money",      totalRechargeMoney);
            jsonObject.put("today_pay_count",   todayRechargeCount);
            jsonObject.put("today_pay_money",   todayRechargeMoney);

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
