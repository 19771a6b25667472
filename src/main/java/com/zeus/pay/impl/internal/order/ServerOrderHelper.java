/*
 * Sends a create-order POST that carries the app and channel ids, the pay service's platform, the
 * zeus order id and every PayParams field. It returns the server's extension string in a
 * ServerOrderResult. The callback is called straight from the RequestCallback, with no switch to
 * the main thread, so code in it must not touch views.
 */
package com.zeus.pay.impl.internal.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.impl.ifc.entity.PayInfo;
import com.zeus.pay.impl.manager.PayManager;

/**
 * Creates the order on the SDK server before the channel pays. The callback runs on the network
 * thread.
 */
public final class ServerOrderHelper {

    private ServerOrderHelper() {
    }

    public static void requestOrder(PayInfo info, final Callback<ServerOrderResult> callback) {
        PayParams params = info.getPayParams();
        JSONObject body = new JSONObject();
        body.put("appId", ZeusSDK.getInstance().getAppId());
        body.put("channelId", ZeusSDK.getInstance().getChannelId());
        // This is null when no pay service is registered, because getDefaultPayPlatform then
        // returns null.
        body.put("payPlatform", PayManager.getInstance().getDefaultPayPlatform());
        body.put("zeusOrderId", info.getZeusOrderId());
        body.put("orderId", params.getOrderId());
        body.put("productId", params.getProductId());
        body.put("productName", params.getProductName());
        body.put("productDesc", params.getProductDesc());
        body.put("productCategory", params.getProductCategory());
        body.put("payScene", params.getPayScene());
        body.put("price", params.getPrice());
        body.put("developerPayload", params.getDeveloperPayload());
        RequestProxy.sendPostRequest2(RequestProxy.getUrlByKey("pay/create_order"), body.toJSONString(), RequestProxy.getExtraHeader(), new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                JSONObject json = null;
                try {
                    // A body that cannot be parsed leaves json null and becomes code -1. A parsed
                    // body with no extension field still counts as success, with a null extension.
                    json = JSON.parseObject(data);
                } catch (Exception ignored) {
                }
                if (json == null) {
                    callback.onFailed(-1, "order result error.");
                } else {
                    callback.onSuccess(new ServerOrderResult(json.getString("extension")));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Transport failures pass their code and message through unchanged.
                callback.onFailed(code, msg);
            }
        });
    }
}
