/*
 * Holds what a channel returns for one payment, used by pay callbacks and by order-query lists.
 * Order id, platform order id, product id, product name and payload start as empty strings.
 * Channel order id, extra info and pay platform start as null, and price starts at 0.
 */
package com.zeus.pay.impl.ifc.entity;

public class ChannelPayResult {
	private String orderId = "";//订单号
	private String zeusOrderId = "";//平台订单号
	private String productId = "";//第三方商品id
	private String productName = "";//商品名
	private String developerPayload = "";//扩展字段
	/**
	 * DefaultPayService copies this from the request params' price, so it uses that value's unit.
	 */
	private int price;
	private String channelOrderId;//第三方订单号
	private String extraInfo;//扩展信息
	/**
	 * Platform name of the service that filled the result, for example "default" from
	 * DefaultPayService.
	 */
	private String payPlat;

	public String getChannelOrderId() {
		return channelOrderId;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPayPlat() {
		return payPlat;
	}

	public int getPrice() {
		return price;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getZeusOrderId() {
		return zeusOrderId;
	}

	public void setChannelOrderId(String channelOrderId) {
		this.channelOrderId = channelOrderId;
	}

	public void setDeveloperPayload(String developerPayload) {
		this.developerPayload = developerPayload;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayPlat(String payPlat) {
		this.payPlat = payPlat;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setZeusOrderId(String zeusOrderId) {
		this.zeusOrderId = zeusOrderId;
	}

	@Override
	public String toString() {
		// Lists every field. A null string prints inside quotes as the text null, so a fresh
		// instance shows channelOrderId='null' next to orderId=''.
		return "ChannelPayResult{" +
				"orderId='" + orderId + '\'' +
				", zeusOrderId='" + zeusOrderId + '\'' +
				", productId='" + productId + '\'' +
				", productName='" + productName + '\'' +
				", developerPayload='" + developerPayload + '\'' +
				", price=" + price +
				", channelOrderId='" + channelOrderId + '\'' +
				", extraInfo='" + extraInfo + '\'' +
				", payPlat='" + payPlat + '\'' +
				'}';
	}
}
