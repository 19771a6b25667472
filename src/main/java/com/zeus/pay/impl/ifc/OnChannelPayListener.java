/*
 * Receives the outcome of one channel payment: success, failure with a code and message, or
 * cancel.
 */
package com.zeus.pay.impl.ifc;

import com.zeus.pay.impl.ifc.entity.ChannelPayResult;

public interface OnChannelPayListener {

	void onPaySuccess(ChannelPayResult payResult);

	void onPayFailed(int code, String msg);

	void onPayCancel();
}
