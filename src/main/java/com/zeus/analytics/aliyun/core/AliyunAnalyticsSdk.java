/*
 * Sends analytics events to Aliyun Log Service. init reads credentials, endpoint, project and log
 * store from AnalyticsParams and builds a single static LOGClient. Each event overload turns one
 * map, or a list of maps, into a LogGroup and posts it asynchronously. All calls share static
 * state: event does nothing until init has created the client, the project from init is used for
 * every post, and the log store is passed in on each call. Upload results are only written to the
 * log and are never reported back to the caller.
 */
package com.zeus.analytics.aliyun.core;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.SLSLog;
import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.zeus.analytics.impl.ifc.entity.AnalyticsParams;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.utils.Base64Utils;
import com.zeus.log.api.LogUtils;

import java.util.List;
import java.util.Map;

public class AliyunAnalyticsSdk {

    private static final String TAG = AliyunAnalyticsSdk.class.getName();

    private static final String ALIYUN_AK = "appKey";

    private static final String ALIYUN_SK = "appSecret";

    private static final String ALIYUN_ENDPOINT = "endPoint";

    private static final String ALIYUN_PROJECT = "project";

    private static final String ALIYUN_LOG_STORE = "logStore";

    private static Context sContext;

    /**
     * Filled lazily by the first event call that finds a non-empty AID, with the Base64 of its
     * bytes; until then groups are sent with source "unknown".
     */
    private static String sSource;

    /**
     * Topic given to every LogGroup this class builds.
     */
    private static String sTopic = "opevent";

    /**
     * sProject is set by init and passed to every PostLogRequest.
     */
    private static String sProject, sLogStore;

    /**
     * Stays null until init gets every required value; the event methods use it as their ready
     * check.
     */
    private static LOGClient sLogClient;

    /**
     * 阿里云 SDK 初始化
     */
    public static void init(Context context, AnalyticsParams params) {
        if (context == null || params == null) {
            return;
        }

        String ak = params.getString(ALIYUN_AK);
        String sk = params.getString(ALIYUN_SK);
        String endPoint = params.getString(ALIYUN_ENDPOINT);
        // Project, log store and context are assigned before validation, so an init that returns
        // early still overwrites them.
        sProject = params.getString(ALIYUN_PROJECT);
        sLogStore = params.getString(ALIYUN_LOG_STORE);
        sContext = context.getApplicationContext();
        // The log store is not required here. If credentials, endpoint or project are missing, the
        // client stays null and later events are dropped without a log line.
        if (TextUtils.isEmpty(ak) ||
                TextUtils.isEmpty(sk) ||
                TextUtils.isEmpty(endPoint) ||
                TextUtils.isEmpty(sProject)) {
            return;
        }
        setupSLSClient(context, ak, sk, endPoint);
        LogUtils.d(TAG, "[aliyun analytics sdk setup finish] 2.0.0");
    }

    /**
     * setup sls client
     */
    private static void setupSLSClient(Context context, String ak, String sk, String endPoint) {
        PlainTextAKSKCredentialProvider credentialProvider = new PlainTextAKSKCredentialProvider(ak, sk);

        ClientConfiguration clientConfiguration = new ClientConfiguration();
        clientConfiguration.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        clientConfiguration.setSocketTimeout(15 * 1000); // Socket Timeout，15秒
        clientConfiguration.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        clientConfiguration.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        clientConfiguration.setCachable(true); // 开启日志缓存
        clientConfiguration.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI); // 指定允许上传数据的网络类型

        // enable aliyun log
        SLSLog.enableLog();

        // A repeated init with valid values replaces the existing client.
        sLogClient = new LOGClient(context, endPoint, credentialProvider, clientConfiguration);
        LogUtils.d(TAG, "[aliyun analytics sdk init finish] success.");
    }

    /**
     * 上传单条数据
     */
    public static void event(Map<String, String> eventInfoMap, String logStore) {
        // Calls made before a successful init are silently ignored.
        if (sLogClient == null || eventInfoMap == null) {
            return;
        }
        if (TextUtils.isEmpty(logStore)) {
            LogUtils.w(TAG, "[logStore is null]");
            return;
        }

        String aid = ZeusSDK.getInstance().getAID();
        // The source is fixed the first time the AID is available, and a later AID change does not
        // update it. While the AID is empty, each call tries again.
        if (TextUtils.isEmpty(sSource) && !TextUtils.isEmpty(aid)) {
            sSource = Base64Utils.encode(aid.getBytes());
        }
        // new log group
        LogGroup logGroup = new LogGroup(sTopic, sSource == null ? "unknown" : sSource);
        Log log = new Log();
        // Each map entry becomes one key/value field of a single Log.
        for (Map.Entry<String, String> entry : eventInfoMap.entrySet()) {
            log.PutContent(entry.getKey(), entry.getValue());
        }
        logGroup.PutLog(log);
        try {
            PostLogRequest request = new PostLogRequest(sProject, logStore, logGroup);
            // Returns at once; the upload and the retries configured in setupSLSClient run inside
            // the client, and the callbacks only write to the log.
            sLogClient.asyncPostLog(request,
                    new CompletedCallback<PostLogRequest, PostLogResult>() {
                        @Override
                        public void onSuccess(PostLogRequest request, PostLogResult result) {
                            LogUtils.d(TAG, "[log upload success] ");
                        }

                        @Override
                        public void onFailure(PostLogRequest request, LogException exception) {
                            LogUtils.d(TAG, "[log upload failed] ErrorCode=" + exception.getErrorCode()
                                    + ",ErrorMessage=" + exception.getErrorMessage() +
                                    ",responseCode=" + exception.responseCode);
                        }
                    });
        } catch (LogException e) {
            // A LogException thrown while building or posting the request is printed and
            // swallowed, so the caller never sees the failure.
            e.printStackTrace();
        }
    }

    /**
     * 上传多条数据
     */
    public static void event(List<Map<String, String>> logList, String logStore) {
        if (sLogClient == null || logList == null) {
            return;
        }
        if (TextUtils.isEmpty(logStore)) {
            LogUtils.w(TAG, "[logStore is null]");
            return;
        }

        String aid = ZeusSDK.getInstance().getAID();
        if (TextUtils.isEmpty(sSource) && !TextUtils.isEmpty(aid)) {
            sSource = Base64Utils.encode(aid.getBytes());
        }
        // new log group
        LogGroup logGroup = new LogGroup(sTopic, sSource == null ? "unknown" : sSource);

        // Each map becomes its own Log in a single group, so the whole list is sent in one
        // request. An empty list still reaches the post with a group that holds no logs.
        for (Map<String, String> event : logList) {
            Log log = new Log();
            for (Map.Entry<String, String> entry : event.entrySet()) {
                log.PutContent(entry.getKey(), entry.getValue());
            }
            logGroup.PutLog(log);
        }
        try {
            PostLogRequest request = new PostLogRequest(sProject, logStore, logGroup);
            sLogClient.asyncPostLog(request,
                    new CompletedCallback<PostLogRequest, PostLogResult>() {
                        @Override
                        public void onSuccess(PostLogRequest request, PostLogResult result) {
                            LogUtils.d(TAG, "[log upload success] ");
                        }

                        @Override
                        public void onFailure(PostLogRequest request, LogException exception) {
                            LogUtils.d(TAG, "[log upload failed] ErrorCode=" + exception.getErrorCode()
                                    + ",ErrorMessage=" + exception.getErrorMessage() +
                                    ",responseCode=" + exception.responseCode);
                        }
                    });
        } catch (LogException e) {
            e.printStackTrace();
        }
    }
}
