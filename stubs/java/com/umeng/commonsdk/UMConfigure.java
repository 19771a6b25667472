/*
 * Stand-in for the Umeng common SDK's UMConfigure, which is not served. It keeps the app key and
 * channel it is given and, once the policy is granted and init has run, hands the start and every
 * MobclickAgent call on to the SDK server stand-in (analytics/umeng) instead of keeping them.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.module.net.HttpRequestManager;

import java.util.HashMap;
import java.util.Map;

public class UMConfigure {

    private static final String TAG = "UMConfigure";

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String sAppKey;
    private static String sChannel;
    private static boolean sPolicyGranted;
    private static boolean sInit;
    private static boolean sLogEnabled;

    public static void preInit(Context context, String appKey, String channel) {
        sAppKey = appKey;
        sChannel = channel;
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        sPolicyGranted = granted;
    }

    /**
     * Without a granted policy nothing starts.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (!sPolicyGranted) {
            Log.w(TAG, "init before the policy was granted");
            return;
        }
        sAppKey = appKey;
        sChannel = channel;
        sInit = true;
        JSONObject data = new JSONObject();
        data.put("type", "init");
        data.put("device_type", deviceType);
        report(data);
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    /**
     * This stand-in's hand-off, not an SDK member: posts one record with the app key and channel.
     * Records made before init are dropped.
     */
    public static void report(JSONObject data) {
        if (!sInit) {
            Log.w(TAG, "not initialised, dropped " + data);
            return;
        }
        data.put("appkey", sAppKey);
        data.put("channel", sChannel);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        HttpRequestManager.sendPostRequest(HttpRequestManager.getUrlByKey("analytics/umeng"), data.toJSONString(), headers,
                new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (sLogEnabled) {
                            Log.d(TAG, "sent " + data);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.w(TAG, "send failed " + code + " " + msg);
                    }
                });
    }
}
