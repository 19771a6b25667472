/*
 * Links a product id to a channel's own product id and price for one channel code. Price is a
 * float, unlike the int prices in ChannelPayResult and CheckOrderResult. Each field starts as null
 * or 0.
 */
package com.zeus.pay.impl.ifc.entity;

public class ProductIdInfo {
	private String sdkName;//渠道code
	private String productId;//商品id
	private String sdkProductId;//第三方商品id
	private float price;//价格

	public float getPrice() {
		return price;
	}

	public String getProductId() {
		return productId;
	}

	public String getSdkName() {
		return sdkName;
	}

	public String getSdkProductId() {
		return sdkProductId;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setSdkName(String sdkName) {
		this.sdkName = sdkName;
	}

	public void setSdkProductId(String sdkProductId) {
		this.sdkProductId = sdkProductId;
	}

	@Override
	public String toString() {
		return "ProductIdInfo{" +
				"sdkName='" + sdkName + '\'' +
				", productId='" + productId + '\'' +
				", sdkProductId='" + sdkProductId + '\'' +
				", price=" + price +
				'}';
	}
}
