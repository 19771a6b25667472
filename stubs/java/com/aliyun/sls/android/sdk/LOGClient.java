/*
 * Stand-in for the Aliyun SLS Android SDK's LOGClient, which is not served. It posts each log group
 * as JSON to <endPoint>/analytics/sls?project=..&logstore=.. (the SDK server stand-in's path), on its
 * own threads, retrying as configured, and reports the result to the callback.
 */
package com.aliyun.sls.android.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LOGClient {

    private static final String TAG = "LOGClient";

    private final String mEndPoint;
    private final PlainTextAKSKCredentialProvider mCredentialProvider;
    private final ClientConfiguration mConfiguration;
    private final ExecutorService mExecutor;

    public LOGClient(Context context, String endPoint, PlainTextAKSKCredentialProvider credentialProvider, ClientConfiguration configuration) {
        mEndPoint = endPoint.startsWith("http://") || endPoint.startsWith("https://") ? endPoint : "http://" + endPoint;
        mCredentialProvider = credentialProvider;
        mConfiguration = configuration;
        mExecutor = Executors.newFixedThreadPool(Math.max(1, configuration.maxConcurrentRequest));
    }

    public void asyncPostLog(final PostLogRequest request, final CompletedCallback<PostLogRequest, PostLogResult> callback) throws LogException {
        if (TextUtils.isEmpty(request.mProject) || TextUtils.isEmpty(request.mLogStoreName) || request.mLogGroup == null) {
            throw new LogException("LogClientError", "project, logstore and log group are required", 0);
        }
        final String body = request.mLogGroup.LogGroupToJsonString();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogException error = null;
                for (int i = 0; i <= mConfiguration.maxErrorRetry; i++) {
                    try {
                        int status = post(request, body);
                        if (status == 200) {
                            if (SLSLog.sEnabled) {
                                Log.d(TAG, "posted " + body);
                            }
                            callback.onSuccess(request, new PostLogResult());
                            return;
                        }
                        error = new LogException("PostLogFailed", "http status " + status, status);
                    } catch (IOException e) {
                        error = new LogException("ClientError", String.valueOf(e.getMessage()), 0);
                    }
                }
                callback.onFailure(request, error);
            }
        });
    }

    private int post(PostLogRequest request, String body) throws IOException {
        URL url = new URL(mEndPoint + "/analytics/sls?project=" + URLEncoder.encode(request.mProject, "UTF-8")
                + "&logstore=" + URLEncoder.encode(request.mLogStoreName, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(mConfiguration.connectionTimeout);
            connection.setReadTimeout(mConfiguration.socketTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("x-log-accesskeyid", mCredentialProvider.getAccessKeyId());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
