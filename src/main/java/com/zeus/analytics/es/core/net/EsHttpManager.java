/*
 * Static entry point for the analytics network layer. init resets the shared EsVolleyManager
 * queue, and posts are handed to that manager with a JSON content type header.
 */
package com.zeus.analytics.es.core.net;

import android.content.Context;

import com.zeus.analytics.es.core.net.volley.EsVolleyManager;
import com.zeus.core.impl.base.net.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求HTTP接口方法工具类
 */
public class EsHttpManager {

    public static final String CONTENT_TYPE = "Content-Type";

    public static final String ES_UPLOAD_LOG = "es_upload_log";
    public static final String GZIP = "gzip=1";

    public static void init(Context context) {
        // Requests tagged on the old queue are cancelled before init stops that queue and builds a
        // new one.
        EsVolleyManager.getInstance().cancelRequests();
        EsVolleyManager.getInstance().init(context);
    }

    public static void postRequest(String url, String content, RequestCallback requestCallback) {
        postRequest(url, content, null, requestCallback);
    }

    private static void postRequest(String url, String content, Map<String, String> headers, RequestCallback requestCallback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        // Any Content-Type already in the map is overwritten. The public overload passes null, so
        // a new map is made holding only this header.
        headers.put(CONTENT_TYPE, "application/json");
        EsVolleyManager.getInstance().postRequest(url, content, headers, requestCallback);
    }

}
