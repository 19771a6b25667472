/*
 * Static entry points for checking an order's result with the server and for uploading order info.
 * The shorter queryOrderResult overloads pass null for a missing channel order id and 1 as the
 * query type, then defer to the full overload. Upload is handed straight to PayManager.
 */
package com.zeus.pay.impl.ifc;

import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.pay.impl.manager.PayManager;
import com.zeus.pay.impl.core.request.CheckOrderRequest;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

public class ZeusPayManager {

	public static void queryOrderResult(String orderId, final CheckOrderCallback callback){
		queryOrderResult(orderId, null, 1, callback);
	}

	public static void queryOrderResult(String orderId, String channelOrderId,
										final CheckOrderCallback callback){
		queryOrderResult(orderId, channelOrderId, 1, callback);
	}

	public static void queryOrderResult(String orderId, String channelOrderId, int queryType,
										final CheckOrderCallback callback){
		// Wrapping the callback lets callers pass null, in which case success and failure are both
		// dropped.
		new CheckOrderRequest(orderId, channelOrderId, queryType, new CheckOrderCallback() {

			@Override
			public void onFailed(int code, String msg) {
				if(callback!=null){
					callback.onFailed(code, msg);
				}
			}

			@Override
			public void onSuccess(CheckOrderResult result) {
				if(callback!=null){
					callback.onSuccess(result);
				}
			}
		}).execute(false);
	}

	public static void uploadPayOrderInfo(String orderId, RequestCallback callback){
		PayManager.getInstance().uploadPayOrderInfo(orderId, callback);
	}
}
