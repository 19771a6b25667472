/*
 * Builds a JSON body with the app id, channel, group and device id, and POSTs it to the URL
 * registered under "abtesting/config" with the SDK's extra headers. The reply is delivered to the
 * given callback.
 */
package com.zeus.abtesting.config.request;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.module.net.HttpRequestManager;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.core.impl.utils.UUIDUtils;

public final class ConfigRequest {

    public static void request(String group, RequestCallback callback) {
        JSONObject body = new JSONObject();
        body.put("appId", ZeusSDK.getInstance().getAppId());
        body.put("channel", ZeusSDK.getInstance().getChannelName());
        // This is the name saved from the last valid parse, or an empty string when there is none.
        body.put("group", group);
        body.put("deviceId", UUIDUtils.getUUID(ZeusSDK.getInstance().getContext()));
        RequestProxy.sendPostRequest2(HttpRequestManager.getUrlByKey("abtesting/config"), body.toJSONString(),
                HttpRequestManager.getExtraHeader(), callback);
    }
}
