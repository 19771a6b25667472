/*
 * sendGetRequest and sendPostRequest queue request on a cached pool of daemon threads, so requests
 * run in parallel and the caller returns at once. request resolves relative paths through fixUrl
 * and GameConfig, applies the headers, writes the body for a POST and reads the whole response as
 * UTF-8. getUrlByKey and getExtraHeader build the URLs and headers that the SDK's other callers
 * pass in. Both rely on GameConfig having loaded and on ZeusSDK having a Context.
 */
package com.zeus.core.impl.module.net;

import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.internal.config.GameConfig;
import com.zeus.log.api.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GET and POST over HttpURLConnection on a background thread. The callback runs on that
 * background thread: onSuccess with the response body for HTTP 2xx, onFailed otherwise.
 */
public class HttpRequestManager {

    private static final String TAG = HttpRequestManager.class.getName();

    /**
     * Applies separately to connecting and to each read, so a slow server can hold a thread well
     * past 15 seconds before onFailed.
     */
    private static final int TIMEOUT = 15000;

    /**
     * A cached pool adds a thread whenever all are busy, so parallel requests are unbounded and
     * have no order among them.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "zeus-http");
        thread.setDaemon(true);
        return thread;
    });

    public static void sendGetRequest(String url, Map<String, String> headers, RequestCallback callback) {
        EXECUTOR.execute(() -> request("GET", url, null, headers, callback));
    }

    public static void sendPostRequest(String url, String body, Map<String, String> headers, RequestCallback callback) {
        EXECUTOR.execute(() -> request("POST", url, body, headers, callback));
    }

    private static void request(String method, String url, String body, Map<String, String> headers, RequestCallback callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(fixUrl(url)).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Entries with a null key or a null value are skipped rather than sent.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
            }
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                // A Content-Type supplied in the headers wins; otherwise the body is declared as
                // UTF-8 JSON.
                if (connection.getRequestProperty("Content-Type") == null) {
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                }
                try (OutputStream os = connection.getOutputStream()) {
                    // A null body is sent as an empty one.
                    os.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // For 4xx and 5xx the body comes from the error stream, since getInputStream throws
            // for those codes. The error stream can be null, which leaves the response "".
            InputStream is = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String response = "";
            if (is != null) {
                try (InputStream in = is) {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    response = new String(os.toByteArray(), StandardCharsets.UTF_8);
                }
            }
            LogUtils.d(TAG, "[" + method + "] " + url + " -> " + code + " " + response);
            if (callback == null) {
                return;
            }
            // Any status outside 200–299, such as 304 or 404, goes to onFailed with that status
            // and the body read above.
            if (code >= 200 && code < 300) {
                callback.onSuccess(response);
            } else {
                callback.onFailed(code, response);
            }
        } catch (Exception e) {
            // Timeouts, network errors and malformed URLs end here, reported as code -1 with the
            // exception text as the message.
            LogUtils.w(TAG, "[" + method + " failed] " + url + " " + e);
            if (callback != null) {
                callback.onFailed(-1, String.valueOf(e));
            }
        } finally {
            if (connection != null) {
                // Runs on every outcome, so the connection is released whether the request
                // succeeded, failed or threw.
                connection.disconnect();
            }
        }
    }

    /**
     * A path without scheme and host is put under the SDK server's host.
     */
    public static String fixUrl(String url) {
        // Absolute http and https URLs pass through unchanged, while "core/time" becomes the host
        // plus "/core/time".
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return GameConfig.getUrlEntry(url);
    }

    /**
     * The URL of the SDK server endpoint named key, e.g. "core/time".
     */
    public static String getUrlByKey(String key) {
        return GameConfig.getUrlEntry(key);
    }

    /**
     * Headers that tell the server which game, channel and SDK sends the request.
     */
    public static Map<String, String> getExtraHeader() {
        Map<String, String> headers = new HashMap<>();
        // A missing or unparsable app_id is sent as "0".
        headers.put("zeus-app-id", String.valueOf(GameConfig.getAppId()));
        headers.put("zeus-channel", GameConfig.getChannelName());
        headers.put("zeus-sdk-version", ZeusSDK.getInstance().getSdkVersionName());
        headers.put("zeus-package", ZeusSDK.getInstance().getContext().getPackageName());
        return headers;
    }
}
