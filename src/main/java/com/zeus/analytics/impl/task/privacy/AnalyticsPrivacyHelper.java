/*
 * Decides once per install whether the attribution channels delay their SDK start, and reports the
 * delayed start and activation through AnalyticsManager.customEvent. The group choice is saved in
 * ZeusCache on its first evaluation so every later call agrees. The config is read again from
 * ZeusConfig on each call. The first privacy agreement time is saved so the reports can carry the
 * milliseconds elapsed since it.
 */
package com.zeus.analytics.impl.task.privacy;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.impl.ifc.entity.InitDelayConfig;
import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.config.api.ZeusConfig;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.log.api.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Delayed init of the attribution channels: a channel starts its SDK only when the configured event
 * happens, for the configured share of users. The config is the ZeusConfig value
 * "analytics_init_delay_config" = {"eventId":"...","rate":0..100}.
 */
public class AnalyticsPrivacyHelper {

    private static final String TAG = AnalyticsPrivacyHelper.class.getName();

    private static final String INIT_DELAY_CONFIG = "analytics_init_delay_config";
    private static final String DELAY_INIT_STATE = "analytics_delay_init_state";
    private static final String PRIVACY_AGREE_TIME = "analytics_privacy_agree_time";

    /**
     * Returns null when the value is empty or not valid JSON. Missing keys give a null eventId and
     * a rate of 0.
     */
    public static InitDelayConfig getInitDelayConfig() {
        String value = ZeusConfig.getInstance().getString(INIT_DELAY_CONFIG);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(value);
            InitDelayConfig config = new InitDelayConfig();
            config.setEventId(json.getString("eventId"));
            config.setRate(json.getIntValue("rate"));
            return config;
        } catch (Exception e) {
            LogUtils.w(TAG, "[init delay config invalid] " + value);
            return null;
        }
    }

    /**
     * The state saved for this install wins; otherwise the user falls into the delayed group with
     * the configured rate, and that choice is saved.
     */
    public static boolean isSupportDelayInit() {
        String state = ZeusCache.getInstance().getString(DELAY_INIT_STATE);
        if (!TextUtils.isEmpty(state)) {
            // The saved "true" or "false" string decides from then on, even if the config changes
            // later.
            return Boolean.parseBoolean(state);
        }
        InitDelayConfig config = getInitDelayConfig();
        // Without a usable config the answer is false and nothing is saved, so a config that
        // arrives later can still make the choice.
        if (config == null || TextUtils.isEmpty(config.getEventId())) {
            return false;
        }
        // nextInt(100) returns 0 to 99, so a rate of 30 puts about 30 in 100 installs in the
        // delayed group. A rate of 0 never delays, and 100 or more always does.
        boolean delay = new Random().nextInt(100) < config.getRate();
        setDelayInitState(delay);
        return delay;
    }

    /**
     * True only for an install in the delayed group and an event id equal to the configured one.
     */
    public static boolean isDelayInitStartInit(String eventId) {
        InitDelayConfig config = getInitDelayConfig();
        return isSupportDelayInit() && config != null && !TextUtils.isEmpty(eventId)
                && eventId.equals(config.getEventId());
    }

    public static void setDelayInitState(boolean isDelayInit) {
        ZeusCache.getInstance().saveString(DELAY_INIT_STATE, String.valueOf(isDelayInit));
    }

    public static void uploadInitDelayStartInitInfo(String eventId, String channel) {
        uploadInitDelayInfo("init_delay_start_init", eventId, channel);
    }

    public static void uploadInitDelayActivateInfo(String eventId, String channel) {
        uploadInitDelayInfo("init_delay_activate", eventId, channel);
    }

    /**
     * Keeps the time of the first agreement; the delayed-init events report the time since then.
     */
    public static void onPrivacyAgree() {
        // Only the first agreement is kept. Later calls do not move the time.
        if (ZeusCache.getInstance().getLong(PRIVACY_AGREE_TIME) <= 0) {
            ZeusCache.getInstance().saveLong(PRIVACY_AGREE_TIME, DateUtils.getCurrentTimeMillis());
        }
    }

    private static void uploadInitDelayInfo(String event, String eventId, String channel) {
        long agreeTime = ZeusCache.getInstance().getLong(PRIVACY_AGREE_TIME);
        Map<String, String> params = new HashMap<>();
        params.put("event_id", eventId);
        params.put("channel", channel);
        // The duration is 0 when no agreement time has been saved.
        params.put("duration", String.valueOf(agreeTime > 0 ? DateUtils.getCurrentTimeMillis() - agreeTime : 0));
        AnalyticsManager.getInstance().customEvent(event, params);
    }
}
