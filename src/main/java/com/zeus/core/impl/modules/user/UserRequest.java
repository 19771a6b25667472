/*
 * Serializes the params with fastjson and sends them, with RequestProxy's extra headers, to the
 * URL RequestProxy maps the key to. Either outcome is moved to the main thread unchanged.
 */
package com.zeus.core.impl.modules.user;

import com.alibaba.fastjson.JSON;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.proxy.RequestProxy;

/**
 * Posts a user-module request to the SDK server ({code, msg, data} envelope) and hands the data,
 * or the failure, to the callback on the main thread.
 */
public final class UserRequest {

    /**
     * callback is called without a null check, so it must not be null. Both of its methods are
     * reached only through runOnMainThread.
     */
    public static void post(String key, Object params, final Callback<String> callback) {
        RequestProxy.sendPostRequest2(RequestProxy.getUrlByKey(key), JSON.toJSONString(params), RequestProxy.getExtraHeader(), new RequestCallback() {
            @Override
            public void onSuccess(final String result) {
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final int code, final String msg) {
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(code, msg);
                    }
                });
            }
        });
    }
}
