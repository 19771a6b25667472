/*
 * Batches cached analytics events from the local database into one JSON POST, driven by a Timer.
 * init stores the context, database manager and url, then starts the timer, which calls uploadLog
 * after 2 s and every 60 s after that. Each run checks privacy consent, network, the failure count
 * and the database, then gathers rows for five event categories. It marks the rows as uploading
 * and persists that flag before posting, so a later run skips them while the request is pending.
 * The callback clears the flags on either outcome, deletes the rows only when the server answers
 * code 0, and tracks consecutive failures.
 */
package com.zeus.analytics.es.core.upload;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.es.core.database.EsAnalyticsDbManager;
import com.zeus.analytics.es.core.database.model.EsEventCacheModel;
import com.zeus.analytics.es.core.info.CommonInfo;
import com.zeus.analytics.es.core.net.EsHttpManager;
import com.zeus.analytics.impl.ifc.AnalyticsServiceUtils;
import com.zeus.analytics.impl.ifc.entity.AnalyticsInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.core.impl.utils.DeviceUtils;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.core.impl.utils.UUIDUtils;
import com.zeus.log.api.LogUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报管理
 */
public class UploadManager {

    private static final String TAG = UploadManager.class.getName();

    /**
     * 60 000 ms between timer runs.
     */
    private static final long TIMER_PERIOD = 60 * 1000L;

    private static final Object LOCK = new Object();
    private static UploadManager sInstance = null;

    private Context mContext;
    private EsAnalyticsDbManager mDbManager;
    private Timer mUploadLogTimer;
    private UploadLogTimerTask mUploadLogTimerTask;
    /**
     * Reset by init and by any onSuccess, even one whose body holds a non-zero code. Once it
     * exceeds 10, meaning 11 failures in a row, uploadLog returns early, so no further request can
     * reset it; only another init can.
     */
    private int mUploadLogFailedCount;
    /**
     * Starts false and is only ever set to true, so no upload happens until onPrivacyPolicyAgree
     * is called.
     */
    private boolean mIsAgreePrivacy;
    /**
     * When true, uploadLog posts to the fixed test endpoint instead of mUrl.
     */
    private boolean mEsAnalyticsTest;
    private String mUrl;

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new UploadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * May be called again: the timer is restarted and the failure count reset, but the privacy and
     * test flags keep their values.
     */
    public void init(Context context, EsAnalyticsDbManager esAnalyticsDbManager, String url) {
        mContext = context;
        mDbManager = esAnalyticsDbManager;
        mUrl = url;
        mUploadLogFailedCount = 0;
        startUploadLogTimer();
    }

    public void setEsAnalyticsTest(boolean test) {
        mEsAnalyticsTest = test;
    }

    public void destroy() {
        cancelUploadLogTimer();
    }

    /**
     * 开启上传定时器
     */
    private void startUploadLogTimer() {
        // Cancelling first keeps repeated init calls from leaving two timers running. A cancelled
        // Timer or TimerTask cannot be scheduled again, which is why both are nulled and then
        // recreated.
        cancelUploadLogTimer();
        if (mUploadLogTimer == null) {
            mUploadLogTimer = new Timer();
        }
        if (mUploadLogTimerTask == null) {
            mUploadLogTimerTask = new UploadLogTimerTask();
        }
        // The task runs on the Timer's own background thread, first after 2 000 ms and then at a
        // fixed 60 000 ms delay.
        mUploadLogTimer.schedule(mUploadLogTimerTask, 2 * 1000L, TIMER_PERIOD);
    }

    /**
     * 取消上传定时器
     */
    private void cancelUploadLogTimer() {
        if (mUploadLogTimer != null) {
            // Timer.cancel lets a run already in progress finish but prevents any later run.
            mUploadLogTimer.cancel();
            mUploadLogTimer = null;
        }
        if (mUploadLogTimerTask != null) {
            mUploadLogTimerTask.cancel();
            mUploadLogTimerTask = null;
        }
    }

    /**
     * 同意协议
     */
    public void onPrivacyPolicyAgree() {
        mIsAgreePrivacy = true;
    }

    /**
     * 上传日志
     */
    public void uploadLog() {
        if (!mIsAgreePrivacy) {
            return;
        }

        // Both checks must pass; either one failing skips this run without counting a failure.
        if (!NetworkUtils.isNetworkAvailable(mContext) || !NetworkUtils.isNetworkConnected(mContext)) {
            return;
        }
        // The check is strictly greater than 10, so runs continue through the tenth failure and
        // stop after the eleventh.
        if (mUploadLogFailedCount > 10) {
            LogUtils.w(TAG, "[es analytics upload failed 10 times] pause upload.");
            return;
        }
        if (mDbManager == null) {
            return;
        }

        JSONObject category = new JSONObject();
        JSONArray jsonArray;
        JSONObject eventObject;
        boolean hasLog = false;

        // login_log
        List<EsEventCacheModel> loginLogList = mDbManager.queryEsEventCacheModelList("login_log", 100);
        // Each category is queried with the same second argument, 100. Rows still flagged by a
        // pending earlier run are dropped here, so the list holds only rows this run may send,
        // delete or unflag.
        removeUploading(loginLogList);
        if (loginLogList != null && loginLogList.size() > 0) {
            jsonArray = new JSONArray();
            for (EsEventCacheModel esEventCacheModel : loginLogList) {
                String eventInfo = esEventCacheModel.getEventInfo();
                // Rows with empty or non-JSON event info stay in the list unflagged; the
                // isUploading test cannot be true after removeUploading.
                if (!TextUtils.isEmpty(eventInfo) && !esEventCacheModel.isUploading()) {
                    try {
                        eventObject = new JSONObject(eventInfo);
                        jsonArray.put(eventObject);
                        // The flag is set in memory only; updateUploadingState writes it to the
                        // database just before the post.
                        esEventCacheModel.setUploading(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                // The key is added even when no row had readable event info. An empty array can
                // then be sent, because hasLog still becomes true.
                category.put("login_log", jsonArray);
                hasLog = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // iap_log
        List<EsEventCacheModel> iapLogList = mDbManager.queryEsEventCacheModelList("iap_log", 100);
        // The same build step repeats for iap_log, iaa_log, round_log and props_log, each under
        // its own key in category.
        removeUploading(iapLogList);
        if (iapLogList != null && iapLogList.size() > 0) {
            jsonArray = new JSONArray();
            for (EsEventCacheModel esEventCacheModel : iapLogList) {
                String eventInfo = esEventCacheModel.getEventInfo();
                if (!TextUtils.isEmpty(eventInfo) && !esEventCacheModel.isUploading()) {
                    try {
                        eventObject = new JSONObject(eventInfo);
                        jsonArray.put(eventObject);
                        esEventCacheModel.setUploading(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                category.put("iap_log", jsonArray);
                hasLog = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // iaa_log
        List<EsEventCacheModel> adLogList = mDbManager.queryEsEventCacheModelList("iaa_log", 100);
        removeUploading(adLogList);
        if (adLogList != null && adLogList.size() > 0) {
            jsonArray = new JSONArray();
            for (EsEventCacheModel esEventCacheModel : adLogList) {
                String eventInfo = esEventCacheModel.getEventInfo();
                if (!TextUtils.isEmpty(eventInfo) && !esEventCacheModel.isUploading()) {
                    try {
                        eventObject = new JSONObject(eventInfo);
                        jsonArray.put(eventObject);
                        esEventCacheModel.setUploading(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                category.put("iaa_log", jsonArray);
                hasLog = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // round_log
        List<EsEventCacheModel> roundLogList = mDbManager.queryEsEventCacheModelList("round_log", 100);
        removeUploading(roundLogList);
        if (roundLogList != null && roundLogList.size() > 0) {
            jsonArray = new JSONArray();
            for (EsEventCacheModel esEventCacheModel : roundLogList) {
                String eventInfo = esEventCacheModel.getEventInfo();
                if (!TextUtils.isEmpty(eventInfo) && !esEventCacheModel.isUploading()) {
                    try {
                        eventObject = new JSONObject(eventInfo);
                        jsonArray.put(eventObject);
                        esEventCacheModel.setUploading(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                category.put("round_log", jsonArray);
                hasLog = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // props_log
        List<EsEventCacheModel> propsLogList = mDbManager.queryEsEventCacheModelList("props_log", 100);
        removeUploading(propsLogList);
        if (propsLogList != null && propsLogList.size() > 0) {
            jsonArray = new JSONArray();
            for (EsEventCacheModel esEventCacheModel : propsLogList) {
                String eventInfo = esEventCacheModel.getEventInfo();
                if (!TextUtils.isEmpty(eventInfo) && !esEventCacheModel.isUploading()) {
                    try {
                        eventObject = new JSONObject(eventInfo);
                        jsonArray.put(eventObject);
                        esEventCacheModel.setUploading(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                category.put("props_log", jsonArray);
                hasLog = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // True when at least one category query returned a non-empty list after filtering, even if
        // every array ended up empty.
        if (hasLog) {
            // 存在数据上传
            JSONObject data = new JSONObject();
            // Payload shape is {"category": {...arrays...}, "common": {...}}.
            try {
                data.put("category", category);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CommonInfo commonInfo = new CommonInfo();
            AnalyticsInfo analyticsInfo = AnalyticsServiceUtils.getAnalyticsInfo();
            String userId = analyticsInfo.getUserId();
            long userCreateTime = analyticsInfo.getUserCreateTime();
            commonInfo.setUserId(userId);
            // The creation time is held in milliseconds and sent in seconds, for example 5 000 ms
            // becomes 5.
            commonInfo.setUserCreateTime(userCreateTime / 1000L);
            commonInfo.setUserSource(String.valueOf(ZeusSDK.getInstance().getUserSource()));
            // A user counts as new when today's year-month-day equals that of the creation time;
            // the raw millisecond value is used here.
            boolean isNewUser = DateUtils.getDateOfYearMonthDay(System.currentTimeMillis()) == DateUtils.getDateOfYearMonthDay(userCreateTime);
            commonInfo.setNewUser(isNewUser);
            String mjbAppKey = ZeusSDK.getInstance().getMJBAppKey();
            // A non-empty MJB app key takes priority over the normal app key.
            if (!TextUtils.isEmpty(mjbAppKey)) {
                commonInfo.setAppKey(mjbAppKey);
            } else {
                commonInfo.setAppKey(ZeusSDK.getInstance().getAppKey());
            }
            commonInfo.setChannel(ZeusSDK.getInstance().getChannelName());
            commonInfo.setChannelTag(ZeusSDK.getInstance().getChannelNameTag());
            commonInfo.setAppVersionName(AppUtils.getAppVersionName(mContext));
            commonInfo.setDeviceId(UUIDUtils.getUUID(mContext));
            commonInfo.setAndroidId(ZeusSDK.getInstance().getAID());
            commonInfo.setImei(ZeusSDK.getInstance().getIID());
            commonInfo.setOaid(ZeusSDK.getInstance().getOID());
            commonInfo.setOperator(NetworkUtils.getOperatorType(mContext));
            commonInfo.setManufacturer(DeviceUtils.getManufacture());
            commonInfo.setModel(DeviceUtils.getModel());
            commonInfo.setOs(DeviceUtils.getOSVersion());
            commonInfo.setSdkVersion(ZeusSDK.getInstance().getSdkVersionName());
            // The two cached ids are set only when present; the user source id below is always
            // sent, as "" when missing.
            String reyunDeviceId = ZeusCache.getInstance().getString("zeus_reyun_deviceId");
            if (!TextUtils.isEmpty(reyunDeviceId)) {
                commonInfo.setReyunDeviceId(reyunDeviceId);
            }
            String reyunAppKey = ZeusCache.getInstance().getString("zeus_reyun_appKey");
            if (!TextUtils.isEmpty(reyunAppKey)) {
                commonInfo.setReyunAppKey(reyunAppKey);
            }
            String userSourceId = ZeusSDK.getInstance().getUserSourceId();
            if (TextUtils.isEmpty(userSourceId)) {
                userSourceId = "";
            }
            commonInfo.setUserSourceId(userSourceId);
            try {
                data.put("common", commonInfo.toJSONObject());
                // content is used only for the log lines; the request body is rebuilt from data by
                // a second toString.
                final String content = data.toString();
                LogUtils.d(TAG, "[es analytics upload log] " + content);
                LogUtils.d(TAG, "[es analytics upload log] size=" + content.length());
                String url = mUrl;
                if (mEsAnalyticsTest) {
                    url = "http://test.analytics.example/api/logger";
                }
                // This query marker is what makes EsDefaultRequest gzip the body.
                url += "?gzip=1";
                // Flags are persisted before the post, so a timer run during the request gets
                // these rows back flagged and removeUploading drops them.
                updateUploadingState(loginLogList);
                updateUploadingState(iapLogList);
                updateUploadingState(adLogList);
                updateUploadingState(roundLogList);
                updateUploadingState(propsLogList);
                LogUtils.d(TAG, "[es analytics upload log] " + url);
                EsHttpManager.postRequest(url, data.toString(), new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Flags are cleared on any delivered success, so when the server code is
                        // not 0 the rows stay and are sent again next run.
                        cancelUploadingState(loginLogList);
                        cancelUploadingState(iapLogList);
                        cancelUploadingState(adLogList);
                        cancelUploadingState(roundLogList);
                        cancelUploadingState(propsLogList);
                        mUploadLogFailedCount = 0;
                        LogUtils.d(TAG, "[es analytics upload log result] " + response);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getInt and getString throw JSONException when "code" or "msg" is
                                // missing. Either case lands in the catch, so a body with code 0
                                // but no msg keeps all rows.
                                int code = jsonObject.getInt("code");
                                jsonObject.getString("msg");
                                if (code == 0) {
                                    // Deletes every row this run queried, including rows whose
                                    // event info could not be read; rows in flight elsewhere were
                                    // dropped from the lists before the payload was built.
                                    mDbManager.deleteEsEventCacheModelList(loginLogList);
                                    mDbManager.deleteEsEventCacheModelList(iapLogList);
                                    mDbManager.deleteEsEventCacheModelList(adLogList);
                                    mDbManager.deleteEsEventCacheModelList(roundLogList);
                                    mDbManager.deleteEsEventCacheModelList(propsLogList);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure the flags are cleared, so the same rows are picked up again
                        // next run, and the failure counter grows.
                        cancelUploadingState(loginLogList);
                        cancelUploadingState(iapLogList);
                        cancelUploadingState(adLogList);
                        cancelUploadingState(roundLogList);
                        cancelUploadingState(propsLogList);
                        mUploadLogFailedCount++;
                        LogUtils.d(TAG, "[es analytics upload log failed] code=" + code + ",msg=" + msg);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateUploadingState(List<EsEventCacheModel> esEventCacheModelList) {
        // Writes the current in-memory flags of the whole list back to the database.
        if (mDbManager != null && esEventCacheModelList != null) {
            mDbManager.updateEsEventCacheModelList(esEventCacheModelList);
        }
    }

    /**
     * Drops the rows still flagged by an earlier run whose request is pending, so this run neither
     * deletes nor unflags rows it did not send.
     */
    private void removeUploading(List<EsEventCacheModel> esEventCacheModelList) {
        // Removal uses the iterator so the list can shrink while it is walked.
        if (esEventCacheModelList != null) {
            Iterator<EsEventCacheModel> iterator = esEventCacheModelList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isUploading()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Clears the flag on every row in the list, then writes the list back.
     */
    private void cancelUploadingState(List<EsEventCacheModel> esEventCacheModelList) {
        if (mDbManager != null && esEventCacheModelList != null) {
            for (EsEventCacheModel esEventCacheModel : esEventCacheModelList) {
                // Null entries are skipped when clearing, but the whole list is still passed to
                // the update.
                if (esEventCacheModel != null) {
                    esEventCacheModel.setUploading(false);
                }
            }
            mDbManager.updateEsEventCacheModelList(esEventCacheModelList);
        }
    }

    private class UploadLogTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, so every upload check and payload build happens off the
            // main thread.
            uploadLog();
        }
    }
}
