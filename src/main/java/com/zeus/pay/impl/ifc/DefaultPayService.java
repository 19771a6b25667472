/*
 * Fallback pay service that reports each payment as an immediate success without contacting any
 * channel.
 */
package com.zeus.pay.impl.ifc;

import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.pay.impl.ifc.entity.PayInfo;

public class DefaultPayService extends PayServiceAdapter{

	@Override
	public String getPayPlatform() {
		return "default";
	}

	@Override
	public void pay(PayInfo payInfo, OnChannelPayListener listener) {
		// Copies order and product fields from payInfo's params into a result tagged "default" and
		// calls onPaySuccess synchronously; payInfo and its params must be non-null whenever a
		// listener is given.
		if(listener!=null){
			ChannelPayResult payResult = new ChannelPayResult();
			payResult.setOrderId(payInfo.getPayParams().getOrderId());
			payResult.setZeusOrderId(payInfo.getZeusOrderId());
			payResult.setProductId(payInfo.getPayParams().getProductId());
			payResult.setProductName(payInfo.getPayParams().getProductName());
			payResult.setDeveloperPayload(payInfo.getPayParams().getDeveloperPayload());
			payResult.setPrice(payInfo.getPayParams().getPrice());
			payResult.setPayPlat(getPayPlatform());
			listener.onPaySuccess(payResult);
		}
	}

}
