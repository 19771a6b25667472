/*
 * Both methods build a small JSON body carrying the app id from ZeusSDK. They POST it through
 * RequestProxy to a server endpoint named by key, with the SDK's extra headers. The caller's
 * callback is handed straight on, so results arrive however RequestProxy delivers them.
 */
package com.zeus.core.impl.internal.sensitive;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.api.base.ContentType;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.module.net.HttpRequestManager;
import com.zeus.core.impl.proxy.RequestProxy;

/**
 * Text checks and submissions that the SDK server decides on.
 */
public class SensitiveWordsChecker {

    /**
     * The server checks content against its word list: clean text comes back through onSuccess,
     * text with a banned word fails with the server's message.
     */
    public static void check(String content, ContentType type, RequestCallback callback) {
        JSONObject body = new JSONObject();
        body.put("appId", ZeusSDK.getInstance().getAppId());
        // fastjson leaves null values out of toJSONString by default, so a null content or bizNo
        // is omitted from the body rather than sent as null.
        body.put("content", content);
        // A null type is sent as OTHER; the enum name is the wire value, so renaming a ContentType
        // constant changes what the server receives.
        body.put("type", type == null ? ContentType.OTHER.name() : type.name());
        RequestProxy.sendPostRequest2(HttpRequestManager.getUrlByKey("core/sensitiveWords"), body.toJSONString(),
                HttpRequestManager.getExtraHeader(), callback);
    }

    /**
     * Submits the cash-out order bizNo, created earlier on the server, for payment.
     */
    public static void submitCashOut(String bizNo, RequestCallback callback) {
        JSONObject body = new JSONObject();
        body.put("appId", ZeusSDK.getInstance().getAppId());
        body.put("bizNo", bizNo);
        RequestProxy.sendPostRequest2(HttpRequestManager.getUrlByKey("cash/submit"), body.toJSONString(),
                HttpRequestManager.getExtraHeader(), callback);
    }
}
