/*
 * Wraps the caller's PayParams together with the ids the pay flow adds: platform order id, channel
 * order id, an extension string and an extra product id. ChannelPayAnalytics and DefaultPayService
 * read params and ids from it. ChannelPayAnalytics reports nothing when payParams is null.
 */
package com.zeus.pay.impl.ifc.entity;

import com.zeus.pay.api.entity.PayParams;

public class PayInfo {
	private PayParams payParams;
	private String zeusOrderId;//平台订单号
	private String extension;//扩展信息
	private String extraProductId;//额外的productid
	/**
	 * Only this id starts empty rather than null, so analytics receives an empty channel order id
	 * when none was set.
	 */
	private String channelOrderId = "";//第三方订单id

	public String getChannelOrderId() {
		return channelOrderId;
	}

	public String getExtension() {
		return extension;
	}

	public String getExtraProductId() {
		return extraProductId;
	}

	public PayParams getPayParams() {
		return payParams;
	}

	public String getZeusOrderId() {
		return zeusOrderId;
	}

	public void setChannelOrderId(String channelOrderId) {
		this.channelOrderId = channelOrderId;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setExtraProductId(String extraProductId) {
		this.extraProductId = extraProductId;
	}

	public void setPayParams(PayParams payParams) {
		this.payParams = payParams;
	}

	public void setZeusOrderId(String zeusOrderId) {
		this.zeusOrderId = zeusOrderId;
	}

	@Override
	public String toString() {
		// payParams prints through its own toString.
		return "PayInfo{" +
				"payParams=" + payParams +
				", zeusOrderId='" + zeusOrderId + '\'' +
				", extension='" + extension + '\'' +
				", extraProductId='" + extraProductId + '\'' +
				", channelOrderId='" + channelOrderId + '\'' +
				'}';
	}
}
