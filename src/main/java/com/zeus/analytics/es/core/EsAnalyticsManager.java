/*
 * Turns the SDK's login, payment, ad, level and props callbacks into JSON event records and caches
 * each one in a local database under a category. Each public entry point first checks mInit, which
 * only init sets. It then maps the incoming event code to a report name and hands off to a private
 * builder. The builder posts a Runnable through ZeusSDK. Inside it, buildBaseInfo fills the common
 * fields, the specific info is serialized, and the result is wrapped in an EsEventCacheModel and
 * inserted through mDbManager. Login events, channel_success payments and ad_watch ads also
 * trigger UploadManager.uploadLog; round and props records are only cached.
 */
package com.zeus.analytics.es.core;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.api.entity.PropsInfo;
import com.zeus.analytics.es.core.database.EsAnalyticsDbManager;
import com.zeus.analytics.es.core.database.model.EsEventCacheModel;
import com.zeus.analytics.es.core.info.AdEventInfo;
import com.zeus.analytics.es.core.info.BaseEventInfo;
import com.zeus.analytics.es.core.info.IapEventInfo;
import com.zeus.analytics.es.core.info.LoginEventInfo;
import com.zeus.analytics.es.core.info.PropsEventInfo;
import com.zeus.analytics.es.core.info.RoundEventInfo;
import com.zeus.analytics.es.core.net.EsHttpManager;
import com.zeus.analytics.es.core.upload.UploadManager;
import com.zeus.analytics.impl.ifc.AnalyticsServiceUtils;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.AnalyticsInfo;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.core.impl.utils.StringUtils;
import com.zeus.log.api.LogUtils;

import java.util.List;

import org.json.JSONObject;

public class EsAnalyticsManager {

    private static final String TAG = EsAnalyticsManager.class.getName();
    /**
     * Guards only the creation of sInstance in getInstance; no other state in this class is read
     * or written under it.
     */
    private static final Object LOCK = new Object();

    /**
     * Storage key read by isOpenAnalytics; none of the event methods here consult it before
     * recording.
     */
    private static final String ES_ANALYTICS_SWITCH = "es_analytics_switch";

    /**
     * Set by init and read inside the posted tasks, for the package name and the network type, so
     * it must be assigned before any event task runs.
     */
    private Context mContext;
    /**
     * Replaced with a fresh EsAnalyticsDbManager on every init call, while UploadManager only
     * receives the instance passed on the call that set mInit. The posted tasks read this field
     * when they run, not when they are posted.
     */
    private EsAnalyticsDbManager mDbManager;

    private static EsAnalyticsManager sInstance;
    /**
     * Gate checked by every public event method; it stays false if init has not been called or
     * ZeusSDK reported isNeedPackage.
     */
    private boolean mInit;

    private EsAnalyticsManager() {
    }

    /**
     * Lazy singleton: the second null check inside the lock stops two threads that both passed the
     * first check from each creating an instance.
     */
    public static EsAnalyticsManager getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new EsAnalyticsManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Context and database setup run on every call, but HTTP and upload setup run at most once.
     * When isNeedPackage is true the database is still opened, yet mInit stays false, so every
     * event method returns early.
     */
    public void init(Context context, String url) {
        LogUtils.d(TAG, "[zeus es analytics service init] ");
        mContext = context;
        mDbManager = new EsAnalyticsDbManager();
        mDbManager.init(context);
        if (!mInit && !ZeusSDK.getInstance().isNeedPackage()) {
            EsHttpManager.init(context);
            UploadManager.getInstance().init(context, mDbManager, url);
            mInit = true;
            LogUtils.d(TAG, "[zeus es analytics service init finish] ");
        }
    }

    /**
     * Passes the flag straight to UploadManager; this class does not use it itself.
     */
    public void setEsAnalyticsTest(boolean testAnalytics) {
        UploadManager.getInstance().setEsAnalyticsTest(testAnalytics);
    }

    public void destroy() {
        UploadManager.getInstance().destroy();
    }

    /**
     * Only reports the stored switch; callers decide whether to honour it, since the event methods
     * below never check it.
     */
    public boolean isOpenAnalytics() {
        return ZeusStorageManager.getInstance().getBoolean(ES_ANALYTICS_SWITCH);
    }

    /**
     * 启动游戏事件
     */
    public void launchEvent() {
        // A launch is recorded as a login_log record named "launch" through the same private path
        // as the login events.
        if (!mInit) {
            return;
        }
        LogUtils.d(TAG, "[es launchEvent] ");
        loginEvent("launch");
    }

    /**
     * 登录事件
     *
     * @param loginEvent 登录事件
     */
    public void loginEvent(LoginEvent loginEvent) {
        if (!mInit) {
            return;
        }

        // Logging happens before the null check, so a null event is still logged before it is
        // dropped.
        LogUtils.d(TAG, "[es loginEvent] " + loginEvent);

        if (loginEvent == null) {
            return;
        }

        // Only these three codes produce a record, each keeping its own name; any other code is
        // silently ignored.
        switch (loginEvent.getEvent()) {
            case "login": // -- 点击登录按钮
                loginEvent("login");
                break;

            case "login_success": // -- 账号登录成功
                loginEvent("login_success");
                break;

            case "login_failed": // -- 账号登录失败
                loginEvent("login_failed");
                break;

            default:
                break;
        }
    }

    /**
     * 登录事件上报
     *
     * @param eventName 事件名称
     */
    private void loginEvent(String eventName) {
        // Callers here pass literals, so this guard only matters if a new caller passes a computed
        // name.
        if (TextUtils.isEmpty(eventName)) {
            LogUtils.e(TAG, "[zeus es login event invalid] " + eventName);
            return;
        }

        // Building and inserting are deferred through ZeusSDK.post, so the base timestamp and
        // network type reflect when the task runs, not when the event was reported.
        ZeusSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The analytics info is fetched fresh inside the task and dereferenced without a
                // null check in buildBaseInfo.
                AnalyticsInfo analyticsInfo = AnalyticsServiceUtils.getAnalyticsInfo();
                LoginEventInfo loginEventInfo = new LoginEventInfo();
                buildBaseInfo(analyticsInfo, loginEventInfo);
                loginEventInfo.setPackageName(mContext.getPackageName());
                loginEventInfo.setEventName(eventName);
                JSONObject data = loginEventInfo.toJSONObject();
                // A null serialization, or a database manager that was never set, drops the record
                // without logging.
                if (data == null || mDbManager == null) {
                    return;
                }

                String eventInfo = data.toString();
                if (TextUtils.isEmpty(eventInfo)) {
                    return;
                }
                // The cache timestamp is in milliseconds, while buildBaseInfo stores seconds in
                // the payload; for example, 12345678 ms caches as 12345678 but the payload holds
                // 12345.
                EsEventCacheModel cacheModel = new EsEventCacheModel();
                cacheModel.setEventCategory("login_log");
                cacheModel.setEventInfo(eventInfo);
                cacheModel.setTimestamp(DateUtils.getCurrentTimeMillis());
                mDbManager.insertEsEventCacheModel(cacheModel);

                // 上传
                UploadManager.getInstance().uploadLog();
            }
        });
    }

    public void iapEvent(PayEvent payEvent) {
        if (!mInit) {
            return;
        }

        LogUtils.d(TAG, "[es iapEvent] " + payEvent);

        if (payEvent == null) {
            return;
        }

        // Each SDK payment stage is renamed for the report. For example, zeus_pay_order_success
        // becomes order_zeus_success and channel_pay_cancel becomes pay_cancel, while cp_success
        // keeps its name. Unlisted codes are dropped.
        switch (payEvent.getPayEvent()) {
            case "zeus_call_pay": // - 调用支付
                iapEvent("checkout_zeus", payEvent);
                break;

            case "zeus_pay_failed": // - 支付失败
                iapEvent("checkout_zeus_failed", payEvent);
                break;

            case "zeus_pay_order": // - 创建订单事件
                iapEvent("order_zeus", payEvent);
                break;

            case "zeus_pay_order_failed": // - 服务端创建订单失败
                iapEvent("order_zeus_failed", payEvent);
                break;

            case "zeus_pay_order_success": // - 创建订单成功
                iapEvent("order_zeus_success", payEvent);
                break;

            case "channel_call_pay": // - 调用渠道支付
                iapEvent("checkout_channel", payEvent);
                break;

            case "channel_pay_cancel": // - 渠道支付取消
                iapEvent("pay_cancel", payEvent);
                break;

            case "channel_pay_failed": // - 渠道支付失败
                iapEvent("pay_failed", payEvent);
                break;

            case "channel_pay_success": // - 渠道支付成功
                iapEvent("channel_success", payEvent);
                break;

            case "zeus_pay_success": // - 支付最终成功
                iapEvent("zeus_success", payEvent);
                break;

            case "cp_success": // - 发货给游戏成功
                iapEvent("cp_success", payEvent);
                break;

            default:
                break;
        }
    }

    /**
     * Builds an iap_log record from the cumulative and daily recharge counters plus the order
     * fields of the given PayEvent.
     */
    private void iapEvent(String eventName, PayEvent payEvent) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        ZeusSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AnalyticsInfo analyticsInfo = AnalyticsServiceUtils.getAnalyticsInfo();
                // These counters come from the shared analytics info at run time, so they may
                // already include changes made after the payment event was reported.
                int totalRechargeCount = analyticsInfo.getTotalRechargeCount();
                int totalRechargeMoney = analyticsInfo.getTotalRechargeMoney();
                int todayRechargeCount = analyticsInfo.getTodayRechargeCount();
                int todayRechargeMoney = analyticsInfo.getTodayRechargeMoney();
                String zeusOrderId = payEvent.getZeusOrderId();
                String cpOrderId = payEvent.getGameOrderId();
                String chPayPlat = payEvent.getPayPlatform(); // 渠道支付平台
                String chPayScene = payEvent.getPayScene(); // 支付场景

                IapEventInfo iapEventInfo = new IapEventInfo();
                buildBaseInfo(analyticsInfo, iapEventInfo);
                iapEventInfo.setEventName(eventName);
                // Missing platform, scene and order ids are sent as empty strings rather than
                // null, so each key is present in the JSON.
                if (TextUtils.isEmpty(chPayPlat)) {
                    chPayPlat = "";
                }
                iapEventInfo.setPayPlat(chPayPlat);
                if (TextUtils.isEmpty(chPayScene)) {
                    chPayScene = "";
                }
                iapEventInfo.setScene(chPayScene);
                if (TextUtils.isEmpty(zeusOrderId)) {
                    zeusOrderId = "";
                }
                iapEventInfo.setOrderId(zeusOrderId);
                if (TextUtils.isEmpty(cpOrderId)) {
                    cpOrderId = "";
                }
                iapEventInfo.setCpOrderId(cpOrderId);
                // The third-party order id is always blank, the currency is fixed, and the
                // quantity is always one, whatever the PayEvent holds.
                iapEventInfo.setTpOrderId(""); // 渠道订单id
                iapEventInfo.setMoney(payEvent.getPrice());
                iapEventInfo.setCurrency("CNY"); // 人民币
                iapEventInfo.setProductId(payEvent.getProductId());
                iapEventInfo.setProductName(payEvent.getProductName());
                iapEventInfo.setProductNum(1);
                iapEventInfo.setTotalRechargeCount(totalRechargeCount);
                iapEventInfo.setTotalRechargeMoney(totalRechargeMoney);
                iapEventInfo.setTodayRechargeCount(todayRechargeCount);
                iapEventInfo.setTodayRechargeMoney(todayRechargeMoney);
                JSONObject data = iapEventInfo.toJSONObject();
                if (data == null || mDbManager == null) {
                    return;
                }

                String eventInfo = data.toString();
                if (TextUtils.isEmpty(eventInfo)) {
                    return;
                }
                EsEventCacheModel cacheModel = new EsEventCacheModel();
                cacheModel.setEventCategory("iap_log");
                cacheModel.setEventInfo(eventInfo);
                cacheModel.setTimestamp(DateUtils.getCurrentTimeMillis());
                mDbManager.insertEsEventCacheModel(cacheModel);

                // Only the channel_success stage triggers an upload; the other payment stages stay
                // cached until some later uploadLog call sends them.
                if (!"channel_success".equalsIgnoreCase(eventName)) {
                    return;
                }

                // 上传
                UploadManager.getInstance().uploadLog();
            }
        });
    }

    public void adEvent(AdEvent adEvent) {
        if (!mInit) {
            return;
        }

        LogUtils.d(TAG, "[es adEvent] " + adEvent);

        if (adEvent == null) {
            return;
        }

        // Ad lifecycle codes are renamed for the report. For example, show_ad becomes ad_watch and
        // play_finish becomes ad_success. Any other code is ignored.
        switch (adEvent.getAdEvent()) {
            case "sdk_req_ad":
                adEvent("ad_get", adEvent);
                break;

            case "sdk_req_ad_success":
                adEvent("ad_get_success", adEvent);
                break;

            case "show_ad":
                adEvent("ad_watch", adEvent);
                break;

            case "click_ad":
                adEvent("ad_click", adEvent);
                break;

            case "play_finish":
                adEvent("ad_success", adEvent);
                break;

            default:
                break;
        }
    }

    /**
     * Builds an iaa_log record from the AdEvent and the reward-ad show counters.
     */
    private void adEvent(String eventName, AdEvent adEvent) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        ZeusSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AnalyticsInfo analyticsInfo = AnalyticsServiceUtils.getAnalyticsInfo();
                int totalShowRewardAdCount = analyticsInfo.getTotalShowRewardAdCount();
                int todayShowRewardAdCount = analyticsInfo.getTodayShowRewardAdCount();
                AdEventInfo adEventInfo = new AdEventInfo();
                buildBaseInfo(analyticsInfo, adEventInfo);
                adEventInfo.setEventName(eventName);
                adEventInfo.setScene(adEvent.getAdScene());
                adEventInfo.setAdType(adEvent.getAdType());
                adEventInfo.setAdPlat(adEvent.getAdPlat());
                adEventInfo.setAdPosId(adEvent.getAdPosId());

                // When no source platform is given, the ad platform is used instead. For example,
                // adPlat "X" with an empty adSourcePlat records adSource "X"; the position id
                // falls back the same way just below.
                String adSourcePlat = adEvent.getAdSourcePlat();
                if (TextUtils.isEmpty(adSourcePlat)) {
                    adSourcePlat = adEvent.getAdPlat();
                }
                adEventInfo.setAdSource(adSourcePlat);

                String adSourcePosId = adEvent.getAdSourcePosId();
                if (TextUtils.isEmpty(adSourcePosId)) {
                    adSourcePosId = adEvent.getAdPosId();
                }
                adEventInfo.setAdSourceId(adSourcePosId);

                adEventInfo.setIsBiddingAd(adEvent.getIsBiddingAd());
                adEventInfo.setAdRevenue(adEvent.getRevenue());
                adEventInfo.setAdEcpm(adEvent.getEcpm());

                // Fixed placeholder values, so these keys always appear in the JSON with empty or
                // zero content.
                adEventInfo.setAdShowPos("");
                adEventInfo.setAdCloseBtnPos("");
                adEventInfo.setRewardProductId("");
                adEventInfo.setRewardProductNum(0);
                adEventInfo.setAdPlayDuration(0L);
                // Both play counts are the reward-ad show counters, whatever ad type this event
                // carries.
                adEventInfo.setTotalPlayCount(totalShowRewardAdCount);
                adEventInfo.setTodayPlayCount(todayShowRewardAdCount);
                JSONObject data = adEventInfo.toJSONObject();
                if (data == null || mDbManager == null) {
                    return;
                }

                String eventInfo = data.toString();
                if (TextUtils.isEmpty(eventInfo)) {
                    return;
                }
                EsEventCacheModel cacheModel = new EsEventCacheModel();
                cacheModel.setEventCategory("iaa_log");
                cacheModel.setEventInfo(eventInfo);
                cacheModel.setTimestamp(DateUtils.getCurrentTimeMillis());
                mDbManager.insertEsEventCacheModel(cacheModel);

                // Only ad_watch records trigger an upload; the other ad stages are sent whenever a
                // later upload runs.
                if (!"ad_watch".equalsIgnoreCase(eventName)) {
                    return;
                }

                // 上传
                UploadManager.getInstance().uploadLog();
            }
        });
    }

    /**
     * Level events use the AnalyticsInfo the caller supplies rather than fetching it. A start
     * always reports a zero play time, and an empty levelId records nothing.
     */
    public void onLevelStart(AnalyticsInfo baseAnalyticsInfo, String levelId, String scene, int totalCount) {
        if (!mInit) {
            return;
        }

        if (TextUtils.isEmpty(levelId)) {
            return;
        }

        onLevelEvent(baseAnalyticsInfo, "round_start", levelId, scene, totalCount, 0L);
    }

    /**
     * Same guards as onLevelStart; playTime is forwarded and converted to seconds in onLevelEvent.
     */
    public void onLevelFailed(AnalyticsInfo baseAnalyticsInfo, String levelId, String scene, int totalCount, long playTime) {
        if (!mInit) {
            return;
        }

        if (TextUtils.isEmpty(levelId)) {
            return;
        }

        onLevelEvent(baseAnalyticsInfo, "round_fail", levelId, scene, totalCount, playTime);
    }

    /**
     * Same guards as onLevelFailed, reported under the round_giveup name.
     */
    public void onLevelGiveUp(AnalyticsInfo baseAnalyticsInfo, String levelId, String scene, int totalCount, long playTime) {
        if (!mInit) {
            return;
        }

        if (TextUtils.isEmpty(levelId)) {
            return;
        }

        onLevelEvent(baseAnalyticsInfo, "round_giveup", levelId, scene, totalCount, playTime);
    }

    /**
     * Same guards as onLevelFailed, reported under the round_win name.
     */
    public void onLevelFinish(AnalyticsInfo baseAnalyticsInfo, String levelId, String scene, int totalCount, long playTime) {
        if (!mInit) {
            return;
        }

        if (TextUtils.isEmpty(levelId)) {
            return;
        }

        onLevelEvent(baseAnalyticsInfo, "round_win", levelId, scene, totalCount, playTime);
    }

    /**
     * The levelId check is repeated here, so a new public caller cannot skip it.
     */
    private void onLevelEvent(AnalyticsInfo baseAnalyticsInfo, String eventType, String levelId, String scene, int totalCount, long playTime) {
        if (TextUtils.isEmpty(eventType)) {
            return;
        }

        if (TextUtils.isEmpty(levelId)) {
            return;
        }

        ZeusSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                RoundEventInfo roundEventInfo = new RoundEventInfo();
                buildBaseInfo(baseAnalyticsInfo, roundEventInfo);
                roundEventInfo.setEventName(eventType);
                roundEventInfo.setScene(TextUtils.isEmpty(scene) ? "" : scene);
                roundEventInfo.setCurrRound(levelId);
                roundEventInfo.setTotalRoundCount(totalCount);
                // playTime is treated as milliseconds and truncated to whole seconds by integer
                // division: 65500 becomes 65, and anything under 1000 becomes 0.
                roundEventInfo.setDuration(playTime / 1000);
                JSONObject data = roundEventInfo.toJSONObject();
                if (data == null || mDbManager == null) {
                    return;
                }

                String eventInfo = data.toString();
                if (TextUtils.isEmpty(eventInfo)) {
                    return;
                }
                // Round records are only cached; no upload is triggered here.
                EsEventCacheModel cacheModel = new EsEventCacheModel();
                cacheModel.setEventCategory("round_log");
                cacheModel.setEventInfo(eventInfo);
                cacheModel.setTimestamp(DateUtils.getCurrentTimeMillis());
                mDbManager.insertEsEventCacheModel(cacheModel);
            }
        });
    }

    /**
     * A null or empty list records nothing; otherwise each item becomes its own props_log record.
     */
    public void propsGet(AnalyticsInfo baseAnalyticsInfo, String scene, String reason, List<PropsInfo> propsInfoList) {
        if (!mInit) {
            return;
        }

        if (propsInfoList == null) {
            return;
        }

        if (propsInfoList.size() <= 0) {
            return;
        }

        propsEvent(baseAnalyticsInfo, "get", scene, reason, propsInfoList);
    }

    /**
     * Same guards as propsGet, reported under the consume name.
     */
    public void propsConsume(AnalyticsInfo baseAnalyticsInfo, String scene, String reason, List<PropsInfo> propsInfoList) {
        if (!mInit) {
            return;
        }

        if (propsInfoList == null) {
            return;
        }

        if (propsInfoList.size() <= 0) {
            return;
        }

        propsEvent(baseAnalyticsInfo, "consume", scene, reason, propsInfoList);
    }

    /**
     * The list and null checks are repeated from the public callers before the task is posted.
     */
    private void propsEvent(AnalyticsInfo baseAnalyticsInfo, String eventType, String scene, String reason, List<PropsInfo> propsInfoList) {
        if (TextUtils.isEmpty(eventType)) {
            return;
        }

        if (propsInfoList == null) {
            return;
        }

        if (propsInfoList.size() <= 0) {
            return;
        }

        ZeusSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The list is read when the task runs, not when propsEvent was called, so changes
                // the caller makes in between appear in the records.
                for (PropsInfo propsInfo : propsInfoList) {
                    String propsId = propsInfo.getPropsId();
                    int propsCount = propsInfo.getPropsNum();
                    int beforeCount = propsInfo.getBeforeNum();
                    int afterCount = propsInfo.getAfterNum();

                    // An empty id, or one that StringUtils.isNormalStr rejects, skips only that
                    // item, not the whole list.
                    if (TextUtils.isEmpty(propsId)) {
                        continue;
                    }

                    if (!StringUtils.isNormalStr(propsId)) {
                        continue;
                    }

                    PropsEventInfo propsEventInfo = new PropsEventInfo();
                    buildBaseInfo(baseAnalyticsInfo, propsEventInfo);
                    propsEventInfo.setEventName(eventType);
                    propsEventInfo.setScene(TextUtils.isEmpty(scene) ? "" : scene);
                    propsEventInfo.setPropsId(propsId);
                    propsEventInfo.setPropsNum(propsCount);
                    propsEventInfo.setBeforeNum(beforeCount);
                    propsEventInfo.setAfterNum(afterCount);
                    propsEventInfo.setReason(TextUtils.isEmpty(reason) ? "" : reason);
                    JSONObject data = propsEventInfo.toJSONObject();
                    // continue rather than return, so a failed serialization drops just this item
                    // and the remaining items are still stored.
                    if (data == null || mDbManager == null) {
                        continue;
                    }

                    String eventInfo = data.toString();
                    if (TextUtils.isEmpty(eventInfo)) {
                        continue;
                    }
                    EsEventCacheModel cacheModel = new EsEventCacheModel();
                    cacheModel.setEventCategory("props_log");
                    cacheModel.setEventInfo(eventInfo);
                    cacheModel.setTimestamp(DateUtils.getCurrentTimeMillis());
                    // Props records are only cached; no upload is triggered here.
                    mDbManager.insertEsEventCacheModel(cacheModel);
                }
            }
        });
    }

    /**
     * Fills the fields every event shares. The timestamp is in seconds, the config tag is always
     * blank, and a missing stage, round or A/B group becomes an empty string.
     */
    private void buildBaseInfo(AnalyticsInfo analyticsInfo, BaseEventInfo baseEventInfo) {
        String traceId = analyticsInfo.getTraceId();
        int userLv = analyticsInfo.getUserLv();
        String userStage = analyticsInfo.getUserStage();
        String userRound = analyticsInfo.getUserMaxRound();
        // Seconds, by integer division of the millisecond clock: 12345678 ms gives 12345.
        baseEventInfo.setTimestamp(DateUtils.getCurrentTimeMillis() / 1000);
        baseEventInfo.setTraceId(traceId);
        baseEventInfo.setConfigTag("");
        baseEventInfo.setLv(userLv);
        if (TextUtils.isEmpty(userStage)) {
            userStage = "";
        }
        baseEventInfo.setStage(userStage);
        if (TextUtils.isEmpty(userRound)) {
            userRound = "";
        }
        baseEventInfo.setRound(userRound);
        // Reads mContext, so this relies on init having set it before any posted task runs.
        baseEventInfo.setNetwork(NetworkUtils.getNetworkType(mContext));
        // The A/B group comes from persistent storage at build time, so one queued batch can carry
        // different groups if the tag changes between tasks.
        String abGroup = ZeusStorageManager.getInstance().getABTestingTag();
        if (TextUtils.isEmpty(abGroup)) {
            abGroup = "";
        }
        baseEventInfo.setAbGroup(abGroup);
    }
}
