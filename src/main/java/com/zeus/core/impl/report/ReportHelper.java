/*
 * Builds a JSON body with the app id, channel name and message, and posts it to the URL for
 * core/reportError. The answer is only logged, so callers learn nothing about the result and
 * nothing is retried.
 */
package com.zeus.core.impl.report;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.module.net.HttpRequestManager;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.log.api.LogUtils;

/**
 * Sends an error message of the SDK to the server's error collection.
 */
public class ReportHelper {

    private static final String TAG = ReportHelper.class.getName();

    public static void reportError(String msg) {
        JSONObject body = new JSONObject();
        body.put("appId", ZeusSDK.getInstance().getAppId());
        body.put("channel", ZeusSDK.getInstance().getChannelName());
        body.put("msg", msg);
        // URL and headers come from HttpRequestManager, while the send goes through RequestProxy.
        RequestProxy.sendPostRequest2(HttpRequestManager.getUrlByKey("core/reportError"), body.toJSONString(),
                HttpRequestManager.getExtraHeader(), new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The answer body is ignored.
                        LogUtils.d(TAG, "[report error success]");
                    }

                    @Override
                    public void onFailed(int code, String errMsg) {
                        LogUtils.w(TAG, "[report error failed] code=" + code + ",msg=" + errMsg);
                    }
                });
    }
}
