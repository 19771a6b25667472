/*
 * Sends a check-order POST to the SDK server and turns the answer into a CheckOrderResult for a
 * CheckOrderCallback. execute checks the network first, builds the JSON body and, when the
 * transport fails, either schedules itself again after RETRY_DELAY or passes the failure on. The
 * tries counter belongs to the instance and carries over between execute calls, so reusing an
 * object keeps the count from earlier calls.
 */
package com.zeus.pay.impl.core.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

/**
 * Asks the SDK server whether an order is paid. The second value is the product id, or the
 * channel order id when a channel plug-in asks; the server finds the order by the zeus order id.
 * The callback runs on the main thread; no network gives -4.
 */
public class CheckOrderRequest {

    private static final String TAG = CheckOrderRequest.class.getName();
    /**
     * Counts every attempt, the first one included. With retry, a first failure followed by two
     * repeats makes 3 requests (tries 1, 2, 3) before the failure is passed on, because 3 < 3 is
     * false.
     */
    private static final int RETRY_TIMES = 3;
    private static final long RETRY_DELAY = 1000;

    private final String orderId;
    private final String productId;
    private final int queryType;
    private final CheckOrderCallback callback;
    /**
     * Attempts made so far on this instance. It is counted only once a request is actually sent,
     * so a no-network exit does not use up a try.
     */
    private int tries;

    public CheckOrderRequest(String orderId, String productId, int queryType, CheckOrderCallback callback) {
        this.orderId = orderId;
        this.productId = productId;
        this.queryType = queryType;
        this.callback = callback;
    }

    /**
     * With retry, an order not found yet is asked for again, RETRY_TIMES times in all, since the
     * server may hear of a payment after the channel answers.
     */
    public void execute(final boolean retry) {
        // A missing network ends the request at once with code -4 and no retry, even when retry is
        // set. PayInitializer depends on -4 to leave the failure count alone.
        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            deliverFailed(-4, "网络未连接");
            return;
        }
        tries++;
        JSONObject body = new JSONObject();
        body.put("appId", ZeusSDK.getInstance().getAppId());
        body.put("channelId", ZeusSDK.getInstance().getChannelId());
        body.put("orderId", orderId);
        body.put("productId", productId);
        body.put("queryType", queryType);
        RequestProxy.sendPostRequest2(RequestProxy.getUrlByKey("pay/check_order"), body.toJSONString(), RequestProxy.getExtraHeader(), new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                // A body that fastjson cannot parse, or that parses to null, becomes code -1
                // without a retry; only transport failures are retried.
                CheckOrderResult result = null;
                try {
                    result = JSON.parseObject(data, CheckOrderResult.class);
                } catch (Exception e) {
                    LogUtils.e(TAG, "[check order parse error] " + e.getMessage());
                }
                if (result == null) {
                    deliverFailed(-1, "check order result error.");
                    return;
                }
                final CheckOrderResult checkResult = result;
                LogUtils.d(TAG, "[check order success] " + checkResult);
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(checkResult);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.w(TAG, "[check order failed] orderId=" + orderId + ",code=" + code + ",msg=" + msg);
                // Only onFailed from the transport layer leads to a retry. Each repeat checks the
                // network again, so losing it partway through ends with -4 instead of the last
                // server code.
                if (retry && tries < RETRY_TIMES) {
                    ZeusSDK.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            execute(true);
                        }
                    }, RETRY_DELAY);
                } else {
                    deliverFailed(code, msg);
                }
            }
        });
    }

    /**
     * Every failure, whatever its source, reaches the callback on the main thread, the same as the
     * success path. A null callback drops the result without notice.
     */
    private void deliverFailed(final int code, final String msg) {
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }
}
