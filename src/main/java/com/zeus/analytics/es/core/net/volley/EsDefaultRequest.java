/*
 * Volley string request used for analytics calls. It adds an 8 second timeout, caller-supplied
 * headers and gzip of the body when the url's query holds the gzip marker. Only HTTP 200 is
 * delivered as a success; any other status is turned into an error.
 */
package com.zeus.analytics.es.core.net.volley;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.zeus.core.impl.utils.ZipUtils;
import com.zeus.log.api.LogUtils;

import java.util.Map;

public class EsDefaultRequest extends JsonRequest<String> {

    private static final String TAG = EsDefaultRequest.class.getName();

    /**
     * Timeout in milliseconds for each attempt; retries and backoff keep Volley's defaults.
     */
    private static final int TIMEOUT = 8000;

    private String mUrl;
    private Map<String, String> mHeaders;

    EsDefaultRequest(int method, String url, String requestBody,
                   Map<String, String> headers,
                   Response.Listener<String> responseListener,
                   Response.ErrorListener errorListener) {
        super(method, url, requestBody, responseListener, errorListener);
        mUrl = url;
        mHeaders = headers;
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> realResponse;
        // Only exactly 200 counts, so a 204 or 201 is sent to the error listener as a ParseError.
        if (response.statusCode == 200) {
            // Bytes are decoded with the platform default charset.
            String result = new String(response.data);
            realResponse = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } else {
            realResponse = Response.error(new ParseError(response));
        }
        return realResponse;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Caller headers replace Volley's defaults entirely rather than being merged with them.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    public byte[] getBody() {
        if (!TextUtils.isEmpty(mUrl)) {
            try {
                if (mUrl.contains("?")) {
                    String query = mUrl.substring(mUrl.indexOf("?") + 1);
                    // A plain substring check on the query text, so a query containing "gzip=1"
                    // anywhere inside a longer parameter also matches.
                    if (!TextUtils.isEmpty(query) && query.contains("gzip=1")) {
                        try {
                            // zip
                            LogUtils.d(TAG, "[es analytics zip data] ");
                            // If gzip throws, the error is logged and execution falls through to
                            // return the uncompressed body.
                            return ZipUtils.gzip(super.getBody());
                        } catch (Exception e) {
                            LogUtils.d(TAG, e.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.getBody();
    }

}
