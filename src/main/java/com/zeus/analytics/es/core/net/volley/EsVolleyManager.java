/*
 * Process-wide holder of one Volley RequestQueue that turns GET and POST calls into
 * EsDefaultRequest objects. Each request is tagged with the class tag, so cancelRequests removes
 * them all. Volley success and error results are mapped onto RequestCallback.onSuccess and
 * onFailed with numeric codes. init must run before any request, because until a queue exists
 * requests are dropped.
 */
package com.zeus.analytics.es.core.net.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.zeus.core.impl.base.net.RequestCallback;

import java.util.Map;

public class EsVolleyManager {

    private static final String TAG = EsVolleyManager.class.getName();

    private static final Object LOCK = new Object();
    private static EsVolleyManager sInstance = null;

    /**
     * Stays null until init; while null, added requests are discarded and never reach their
     * callback.
     */
    private RequestQueue mRequestQueue = null;

    private EsVolleyManager() {
    }

    /**
     * Double-checked creation under LOCK, so concurrent first calls still build a single instance.
     */
    public static EsVolleyManager getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new EsVolleyManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        // A queue from an earlier init is stopped, so its dispatcher threads end.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        // Passing null as the stack lets Volley pick its default HTTP stack.
        mRequestQueue = Volley.newRequestQueue(context, null);
    }

    /**
     * 添加请求
     *
     * @param req：请求
     * @param tag：标签
     * @param <T>
     */
    private <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the tag
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);

        // With no queue the request is silently dropped, and neither listener fires.
        if (mRequestQueue != null) {
            mRequestQueue.add(req);
        }
    }

    /**
     * 添加请求
     *
     * @param req：请求
     * @param <T>
     */
    private <T> void addToRequestQueue(Request<T> req) {
        // Every request shares TAG, which is what lets the no-argument cancelRequests cancel all
        // of them.
        req.setTag(TAG);

        if (mRequestQueue != null) {
            mRequestQueue.add(req);
        }
    }

    /**
     * 取消所有请求
     */
    public void cancelRequests() {
        cancelRequests(TAG);
    }

    /**
     * 按照指定标签取消单个或多个请求
     *
     * @param tag：标签
     */
    private void cancelRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public void getRequest(String url, Map<String, String> headers, RequestCallback requestCallback) {
        request(Request.Method.GET, url, null, headers, requestCallback);
    }

    public void postRequest(String url, String requestBody, Map<String, String> headers, RequestCallback requestCallback) {
        request(Request.Method.POST, url, requestBody, headers, requestCallback);
    }

    /**
     * 请求数据
     *
     * @param method：请求方法
     * @param url：请求url
     * @param headers：请求头
     * @param requestCallback：请求回调
     */
    private void request(int method, final String url, String requestBody, Map<String, String> headers, final RequestCallback requestCallback) {
        // The url is captured so the error message can name which endpoint failed.
        Request<String> request = new EsDefaultRequest(method, url, requestBody, headers, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null or empty body is reported as code -1 instead of a success.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    } catch (Exception e) {
                        // An exception thrown inside onSuccess itself is caught here and reported
                        // as onFailed with -2, so a callback can receive both calls for one
                        // request.
                        e.printStackTrace();
                        if (requestCallback != null) {
                            requestCallback.onFailed(-2, "request failed:" + e.getMessage());
                        }
                    }
                } else {
                    if (requestCallback != null) {
                        requestCallback.onFailed(-1, "response is null.");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (requestCallback != null) {
                    NetworkResponse response = error.networkResponse;
                    // Uses the HTTP status when a response arrived; timeouts and connection errors
                    // have none and report -1, the same code as an empty body.
                    requestCallback.onFailed(response != null ? response.statusCode : -1, "onErrorResponse,url=" + url + ",msg=" + error.getMessage());
                }
            }
        });
        addToRequestQueue(request);
    }

}
