/*
 * Contract a payment platform implements: naming its platform, starting a payment, saying whether
 * a pay method type is supported, fetching orders and reporting order completion.
 */
package com.zeus.pay.impl.ifc;

import com.zeus.core.impl.base.IService;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;

public interface IPayService extends IService{

	/**
	 * 支付平台
	 */
	String getPayPlatform();

	/**
	 * 支付方法
	 */
	void pay(PayParams payParams, OnPayListener listener);

	/**
	 * 是否支持
	 */
	boolean isSupportMethod(String payMethodType);

	/**
	 * 拉单
	 */
	void queryPayOrderInfo(OnQueryPayOrderInfoListener listener);

	/**
	 * 上报订单完成
	 */
	void reportOrderComplete(PayOrderInfo payOrderInfo, boolean success);
}
