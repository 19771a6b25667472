/*
 * Static front over HttpRequestManager and GameConfig. The plain send methods pass the caller's
 * callback straight through. The "2" variants wrap it in DefaultRequestCallback, which reads the
 * body as JSON with code, msg and data fields. Code 1 reports success with the data string and
 * caches msg under a key derived from the URL path. Every other outcome becomes a failure.
 */
package com.zeus.core.impl.proxy;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.internal.config.GameConfig;
import com.zeus.core.impl.module.net.HttpRequestManager;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.StringUtils;

import java.util.Map;

public class RequestProxy {

    /**
     * Failure codes: -1 for an empty or non-JSON body, -2 for a code other than 1; transport
     * failures pass through with their own state and cause.
     */
    private static class DefaultRequestCallback implements RequestCallback {

        String url;

        RequestCallback callback;

        DefaultRequestCallback(String url, RequestCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void onFailed(int state, String cause) {
            if (callback != null) {
                callback.onFailed(state, cause);
            }
        }

        @Override
        public void onSuccess(String response) {
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = null;
                try {
                    json = JSON.parseObject(response);
                } catch (Exception e) {
                    // A body that is not JSON, such as an error page, fails like an empty one.
                }
                if (json == null) {
                    if (callback != null) {
                        callback.onFailed(-1, "response is not json.");
                    }
                    return;
                }
                // getIntValue gives 0 when code is absent, so such a body fails with
                // "code=0,msg=null".
                int code = json.getIntValue("code");
                String msg = json.getString("msg");
                String data = json.getString("data");
                // code=1 表示请求成功
                if (code == 1) {
                    // msg is cached only when it is non-empty and passes isNormalStr; otherwise
                    // any earlier cached value stays.
                    if (!TextUtils.isEmpty(msg) && StringUtils.isNormalStr(msg)) {
                        String path;
                        if (url.contains("?")) {
                            path = url.substring(0, url.indexOf("?"));
                        } else {
                            path = url;
                        }
                        ZeusCache.getInstance().saveString(
                                String.valueOf(path.hashCode()),
                                msg
                        );
                    }
                    if (callback != null) {
                        // data may be null when the field is missing; success is still reported.
                        callback.onSuccess(data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(-2, "code=" + code + ",msg=" + msg);
                    }
                }
            } else {
                if (callback != null) {
                    callback.onFailed(-1, "response is null.");
                }
            }
        }
    }

    /**
     * Sends with null headers and no response wrapping.
     */
    public static void sendGetRequest(String url, RequestCallback callback) {
        sendGetRequest(url, null, callback);
    }

    /**
     * Wraps the callback in DefaultRequestCallback, so the caller gets only the data field on
     * success.
     */
    public static void sendGetRequest2(String url, Map<String, String> headers, RequestCallback callback) {
        HttpRequestManager.sendGetRequest(url, headers, new DefaultRequestCallback(url, callback));
    }

    public static void sendGetRequest(String url, Map<String, String> headers, RequestCallback callback) {
        HttpRequestManager.sendGetRequest(url, headers, callback);
    }

    /**
     * Sends with null headers and no response wrapping.
     */
    public static void sendPostRequest(String url, String content, RequestCallback callback) {
        sendPostRequest(url, content, null, callback);
    }

    /**
     * Wraps the callback in DefaultRequestCallback, so the caller gets only the data field on
     * success.
     */
    public static void sendPostRequest2(String url, String content, Map<String, String> headers, RequestCallback callback) {
        HttpRequestManager.sendPostRequest(url, content, headers, new DefaultRequestCallback(url, callback));
    }

    public static void sendPostRequest(String url, String content, Map<String, String> headers, RequestCallback callback) {
        HttpRequestManager.sendPostRequest(url, content, headers, callback);
    }

    public static String fixUrl(String url) {
        return HttpRequestManager.fixUrl(url);
    }

    public static String getHost() {
        return GameConfig.getHost();
    }

    public static String getUrlEntry(String key) {
        return GameConfig.getUrlEntry(key);
    }

    public static String getUrlByKey(String key) {
        return HttpRequestManager.getUrlByKey(key);
    }

    public static Map<String, String> getExtraHeader() {
        return HttpRequestManager.getExtraHeader();
    }
}
