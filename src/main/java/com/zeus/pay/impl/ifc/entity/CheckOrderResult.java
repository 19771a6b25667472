/*
 * Result of a server order check, handed to CheckOrderCallback.onSuccess. It carries order id,
 * order time, paid amount, product id, a timestamp and a signature. Each field starts as an empty
 * string or zero, so an unfilled instance returns no nulls.
 */
package com.zeus.pay.impl.ifc.entity;

public class CheckOrderResult {
	private String orderId = "";
	private long orderTime = 0;
	private int payAmount = 0;
	private String productId = "";
	private long timestamp = 0;
	private String sign = "";

	public String getOrderId() {
		return orderId;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public int getPayAmount() {
		return payAmount;
	}

	public String getProductId() {
		return productId;
	}

	public String getSign() {
		return sign;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}

	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		// Strings are quoted and numbers are bare; a fresh instance prints orderId='' and
		// payAmount=0.
		return "CheckOrderResult{" +
				"orderId='" + orderId + '\'' +
				", orderTime=" + orderTime +
				", payAmount=" + payAmount +
				", productId='" + productId + '\'' +
				", timestamp=" + timestamp +
				", sign='" + sign + '\'' +
				'}';
	}
}
