/*
 * Receives the result of an order query: a list of pay results, or a failure code and message.
 */
package com.zeus.pay.impl.ifc;

import com.zeus.pay.impl.ifc.entity.ChannelPayResult;

import java.util.List;

public interface OnQueryPayOrderInfoListener {

	void onQuerySuccess(List<ChannelPayResult> resultList);

	void onQueryFailed(int code, String msg);
}
