/*
 * Base pay service with defaults for the optional methods, so a subclass such as DefaultPayService
 * needs only to name a platform and implement payment.
 */
package com.zeus.pay.impl.ifc;

import android.content.Context;

import com.zeus.pay.api.entity.PayOrderInfo;

public abstract class PayServiceAdapter extends AbstractPayService {

	@Override
	public boolean isSupportMethod(String payMethodType) {
		return true;
	}

	@Override
	public void queryPayOrderInfo(OnQueryPayOrderInfoListener listener) {
		// Always fails with code -1 and an empty message, never with an empty list.
		if(listener!=null){
			listener.onQueryFailed(-1, "");
		}
	}

	@Override
	public void reportOrderComplete(PayOrderInfo payOrderInfo, boolean success) {

	}

	@Override
	public void init(Context context) {

	}

	@Override
	public void destroy() {

	}
}
