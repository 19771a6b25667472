/*
 * Forwards the SDK's analytics calls to the Umeng U-APP SDK through UMConfigure and MobclickAgent.
 * init loads the parameters and pre-initialises Umeng whenever parameters exist. Full
 * initialisation then follows at once if the privacy policy is already agreed, or later from
 * onPrivacyPolicyAgree. The mInit flag gates every reporting method, so calls made before full
 * initialisation are dropped, not queued. Level start times, the last started level and the player
 * level are kept in ZeusCache. They are combined into um_plus_game_level and um_plus_game_pay
 * events, which are built inside runnables handed to ZeusSDK.post.
 */
package com.zeus.analytics.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.analytics.impl.ifc.AnalyticsServiceAdapter;
import com.zeus.analytics.impl.ifc.entity.AnalyticsParams;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.analytics.umeng.core.params.UMengParamsManager;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.LogResult;
import com.zeus.core.impl.base.PrivatePolicyCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提供友盟U-APP埋点统计数据服务
 */
public class UmengAnalyticsService extends AnalyticsServiceAdapter implements PrivatePolicyCallback {

    private static final String TAG = UmengAnalyticsService.class.getName();

    /**
     * Cache key for the level saved by onUserLv; every level and pay report attaches it as
     * game_user_level.
     */
    private static final String UM_PLAYER_LEVEL = "um_player_level";

    /**
     * Cache key for the most recently started level id; onLevelStart overwrites it, payEvent reads
     * it, and this class never clears it.
     */
    private static final String UM_GAME_LEVEL = "um_game_level";

    /**
     * Prefix for the per-level start-time key; level "3" is stored under um_start_level_3, so each
     * level id keeps its own start time.
     */
    private static final String UM_LEVEL_START_TIME = "um_start_level_";

    @Override
    public AnalyticsChannel getAnalyticsChannel() {
        return AnalyticsChannel.UMENG;
    }

    /**
     * Turns true on the first full initialisation and is never reset, so the SDK is started at
     * most once; while it is false, every reporting method returns without doing anything.
     */
    private boolean mInit;
    /**
     * Stays null when UMengParamsManager provides no parameters; in that case privacy agreement
     * does not start the SDK either.
     */
    private AnalyticsParams mAnalyticsParams;

    /**
     * 初始化服务
     */
    @Override
    public void init() {
        // 记录日志
        DebugLogManager.log(getAnalyticsChannel(), LogResult.UNKNOWN, "正在初始化...");
        LogUtils.d(TAG, "[umeng analytics service init] ");
        final Context context = ZeusSDK.getInstance().getContext();
        // 加载参数
        UMengParamsManager.initAnalyticsParams(context);
        mAnalyticsParams = UMengParamsManager.getAnalyticsParams();
        // 解析参数
        if (mAnalyticsParams != null) {
            // app key
            String appKey = mAnalyticsParams.getString("appKey");
            LogUtils.d(TAG, "[umeng analytics sdk pre init] " + appKey);
            // 渠道名称
            String channelName = ZeusSDK.getInstance().getChannelName();
            LogUtils.i(TAG, "[umeng analytics channel name] " + channelName);
            // Pre-initialisation runs whether or not privacy consent is given and passes
            // getChannelName; the full init later passes getChannelNameTag instead.
            UMConfigure.preInit(context, appKey, channelName);
            // Without consent, the SDK stays only pre-initialised until onPrivacyPolicyAgree calls
            // the private init.
            if (ZeusSDK.getInstance().isAgreePrivacyPolicy()) {
                // 初始化SDK
                init(context, mAnalyticsParams);
            }
        } else {
            LogUtils.w(TAG, "[uemng analytics service init failed] params is null.");
            DebugLogManager.log(getAnalyticsChannel(), LogResult.ERROR, "友盟参数为空");
        }
    }

    @Override
    public void onPrivacyPolicyAgree() {
        // Consent that arrives before init() has loaded the parameters, or when they are missing,
        // does not initialise anything.
        if (mAnalyticsParams != null) {
            // 初始化SDK
            init(ZeusSDK.getInstance().getContext(), mAnalyticsParams);
        }
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param params  参数
     */
    private void init(Context context, AnalyticsParams params) {
        if (!mInit) {
            // Set before any SDK call so that init() and onPrivacyPolicyAgree cannot both
            // initialise; if a later call throws, the flag stays true and initialisation is not
            // retried.
            mInit = true;
            // app key
            String appKey = params.getString("appKey");
            LogUtils.d(TAG, "[umeng analytics sdk init] " + appKey);
            // app secret
            String appSecret = params.getString("appSecret");
            // Only whether the secret is present is logged, never its value.
            LogUtils.d(TAG, "[umeng analytics push secret key] " + (TextUtils.isEmpty(appSecret) ? "empty" : "set"));
            // 渠道名称
            String channelName = ZeusSDK.getInstance().getChannelNameTag();
            LogUtils.i(TAG, "[umeng analytics channel name] " + channelName);
            // 提交政策同意
            UMConfigure.submitPolicyGrantResult(context, true);
            // 启动SDK
            UMConfigure.init(context, appKey, channelName, UMConfigure.DEVICE_TYPE_PHONE, appSecret);
            // 设置log
            UMConfigure.setLogEnabled(ZeusSDK.getInstance().isDebugMode());
            // 页面采集
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            LogUtils.d(TAG, "[umeng analytics sdk init] finish.");
            // 记录日志
            DebugLogManager.log(getAnalyticsChannel(), LogResult.OK, "初始化完成");
            // Device id and MAC are only logged; any exception is swallowed, so this step cannot
            // undo the initialisation already done.
            try {
                // 输出设备信息
                JSONObject deviceInfo = new JSONObject();
                // 获取id
                String deviceId = DeviceConfig.getDeviceIdForGeneral(context);
                // 获取Mac地址
                String mac = DeviceConfig.getMac(context);
                deviceInfo.put("device_id", deviceId);
                deviceInfo.put("mac", mac);
                LogUtils.i(TAG, "[umeng analytics devices info] " + deviceInfo.toString());
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void onLevelStart(final String levelId, String scene, final int totalCount) {
        if (mInit) {
            LogUtils.d(TAG, "[umeng onLevelStart] " + levelId);
            // 保存关卡开始信息
            ZeusSDK.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // A null or empty level id saves nothing and reports nothing.
                    if (!TextUtils.isEmpty(levelId)) {
                        // 记录当前的上报关卡
                        ZeusCache.getInstance().saveString(UM_GAME_LEVEL, levelId);
                        // 保存当前开始时间
                        ZeusCache.getInstance().saveLong(UM_LEVEL_START_TIME + levelId, System.currentTimeMillis());
                        // 同步关卡信息
                        Map<String, Object> parameters = new HashMap<>();
                        parameters.put("game_level", levelId);
                        // Status codes across the three level reports are 0 for start, -1 for
                        // failed or given up, and 1 for finished; the start report always sends
                        // duration 0.
                        parameters.put("game_status", "0");
                        parameters.put("game_duration", "0");
                        parameters.put("game_user_level", String.valueOf(ZeusCache.getInstance().getInt(UM_PLAYER_LEVEL)));
                        customEventObject("um_plus_game_level", parameters);
                    }
                }
            });
        }
    }

    @Override
    public void onLevelFailed(final String levelId, String scene, final int totalCount, long duration) {
        if (mInit) {
            LogUtils.d(TAG, "[umeng onLevelFailed] " + levelId);
            // 上报关卡失败信息
            ZeusSDK.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(levelId)) {
                        long startTime = ZeusCache.getInstance().getLong(UM_LEVEL_START_TIME + levelId);
                        // A report is sent only if a positive start time was saved and lies in the
                        // past; otherwise nothing is sent and the cached entry is left alone.
                        if (startTime > 0L && System.currentTimeMillis() > startTime) {
                            // This local shadows the duration argument, so the reported time comes
                            // from the cache: a start at 1000 and a now of 61000 gives 60000 ms.
                            long duration = System.currentTimeMillis() - startTime;
                            // 同步关卡信息
                            Map<String, Object> parameters = new HashMap<>();
                            parameters.put("game_level", levelId);
                            parameters.put("game_status", "-1");
                            parameters.put("game_duration", String.valueOf(duration));
                            parameters.put("game_user_level", String.valueOf(ZeusCache.getInstance().getInt(UM_PLAYER_LEVEL)));
                            customEventObject("um_plus_game_level", parameters);
                            // 删除本次记录
                            ZeusCache.getInstance().delete(UM_LEVEL_START_TIME + levelId);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onLevelGiveUp(String levelId, String scene, int totalCount, long duration) {
        // Giving up is reported exactly like a failure, with game_status -1.
        onLevelFailed(levelId, scene, totalCount, duration);
    }

    @Override
    public void onLevelFinish(final String levelId, String scene, final int totalCount, long duration) {
        if (mInit) {
            LogUtils.d(TAG, "[umeng onLevelFinish] " + levelId);
            // 上报关卡完成信息
            ZeusSDK.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(levelId)) {
                        long startTime = ZeusCache.getInstance().getLong(UM_LEVEL_START_TIME + levelId);
                        // Same guard as the failure path: no saved start time means no finish
                        // report.
                        if (startTime > 0L && System.currentTimeMillis() > startTime) {
                            long duration = System.currentTimeMillis() - startTime;
                            // 同步关卡信息
                            Map<String, Object> parameters = new HashMap<>();
                            parameters.put("game_level", levelId);
                            parameters.put("game_status", "1");
                            parameters.put("game_duration", String.valueOf(duration));
                            parameters.put("game_user_level", String.valueOf(ZeusCache.getInstance().getInt(UM_PLAYER_LEVEL)));
                            customEventObject("um_plus_game_level", parameters);
                            // 删除本次记录
                            ZeusCache.getInstance().delete(UM_LEVEL_START_TIME + levelId);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onUserLv(int lv) {
        if (mInit) {
            LogUtils.d(TAG, "[umeng onUserLv] " + lv);
            // Later reports pick up the stored level; a level set before full initialisation is
            // not saved.
            ZeusCache.getInstance().saveInt(UM_PLAYER_LEVEL, lv);
        }
    }

    @Override
    public void payEvent(final PayEvent event) {
        // Only channel pay success events are reported, compared ignoring case; null events and
        // every other pay event are dropped.
        if (mInit && event != null && PayEvent.Event.CHANNEL_PAY_SUCCESS.equalsIgnoreCase(event.getPayEvent())) {
            LogUtils.d(TAG, "[umeng payEvent] " + event);
            ZeusSDK.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> parameters = new HashMap<>();
                    parameters.put("game_item", event.getProductId());
                    parameters.put("game_amount", 1);
                    // Price is in cents and integer division truncates: 199 reports 1 and 99
                    // reports 0.
                    parameters.put("game_price", event.getPrice() / 100);
                    parameters.put("game_user_level", String.valueOf(ZeusCache.getInstance().getInt(UM_PLAYER_LEVEL)));
                    String levelId = ZeusCache.getInstance().getString(UM_GAME_LEVEL);
                    // game_level is added only if some level was started earlier and is still
                    // cached.
                    if (!TextUtils.isEmpty(levelId)) {
                        parameters.put("game_level", levelId);
                    }
                    customEventObject("um_plus_game_pay", parameters);
                }
            });
        }
    }

    @Override
    public void customEvent(String eventId) {
        if (mInit) {
            LogUtils.d(TAG, "[umeng customEvent] " + eventId);
            // The event id is passed through unchanged; before initialisation the call is dropped.
            MobclickAgent.onEvent(ZeusSDK.getInstance().getContext(), eventId);
        }
    }

    @Override
    public void customEvent(String eventId, Map<String, String> parameters) {
        if (mInit) {
            LogUtils.d(TAG, "[umeng customEvent] " + eventId);
            MobclickAgent.onEvent(ZeusSDK.getInstance().getContext(), eventId, parameters);
        }
    }

    @Override
    public void customEventObject(String eventId, Map<String, Object> parameters) {
        if (mInit) {
            LogUtils.d(TAG, "[umeng customEventObject] " + eventId);
            // The level and pay reports above all pass through here, so they are checked against
            // mInit again when their runnable runs.
            MobclickAgent.onEventObject(ZeusSDK.getInstance().getContext(), eventId, parameters);
        }
    }

    @Override
    public void customEventValue(String eventId, Map<String, String> parameters, int value) {
        if (mInit) {
            LogUtils.d(TAG, "[umeng customEventValue] " + eventId);
            // The int value is passed to Umeng as the numeric value of the event alongside the
            // string parameters.
            MobclickAgent.onEventValue(ZeusSDK.getInstance().getContext(), eventId, parameters, value);
        }
    }

    @Override
    public void destroy() {
        if (mInit) {
            // Umeng is told the process is ending only if it was fully initialised.
            MobclickAgent.onKillProcess(ZeusSDK.getInstance().getContext());
        }
    }
}
