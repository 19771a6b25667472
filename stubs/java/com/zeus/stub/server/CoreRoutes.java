/*
 * Part of the SDK server stand-in (see SdkServer): the requests of the core module. It checks
 * text against its word list, keeps the game's remote config and switches and one A/B experiment,
 * tells its clock, looks up the city of the caller's address in a table that tests fill with
 * setCityCode (empty at start, so no city is known until one is set) and keeps the errors it is sent.
 */
package com.zeus.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CoreRoutes {

    /** The banned words; a text containing one fails the check. */
    private static final List<String> BANNED_WORDS = Arrays.asList(
            "fuck", "shit", "傻逼", "操你", "赌博", "毒品", "法轮");

    /** Remote config of the game. */
    private static final Map<String, Object> REMOTE_CONFIG = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> SWITCHES = new ConcurrentHashMap<>();
    /** The city code of each caller address. */
    private static final Map<String, String> CITY_CODES = new ConcurrentHashMap<>();

    /** The A/B experiment: its groups and the config of each. */
    private static final long EXPERIMENT_ID = 1001;
    private static final int EXPERIMENT_PERIOD_DAYS = 7;
    private static final Map<String, Map<String, Object>> GROUPS = new LinkedHashMap<>();

    private static final List<String> ERRORS = Collections.synchronizedList(new ArrayList<>());

    private static final List<String> CHECKED = Collections.synchronizedList(new ArrayList<>());

    static {
        REMOTE_CONFIG.put("no_ad_amount", 6);
        SWITCHES.put("zeus_net_connect_tips", true);
        Map<String, Object> groupA = new LinkedHashMap<>();
        groupA.put("reward_multiple", 2);
        groupA.put("show_shop_banner", true);
        Map<String, Object> groupB = new LinkedHashMap<>();
        groupB.put("reward_multiple", 3);
        groupB.put("show_shop_banner", false);
        GROUPS.put("group_a", groupA);
        GROUPS.put("group_b", groupB);
    }

    private CoreRoutes() {
    }

    /** A test's own call: sets a remote config value. */
    public static void setRemoteConfig(String key, Object value) {
        REMOTE_CONFIG.put(key, value);
    }

    /** A test's own call: sets a switch. */
    public static void setSwitch(String key, boolean on) {
        SWITCHES.put(key, on);
    }

    /** A test's own call: sets the city code of a caller address. */
    public static void setCityCode(String address, String cityCode) {
        CITY_CODES.put(address, cityCode);
    }

    /** The texts the SDK sent for a sensitive-word check, oldest first. */
    public static List<String> checkedTexts() {
        return new ArrayList<>(CHECKED);
    }

    static void register() {
        SdkServer.route("/core/sensitiveWords", ex -> {
            String content = ex.param("content");
            CHECKED.add(content);
            if (content == null || content.trim().isEmpty()) {
                return SdkServer.fail(15001, "content is empty");
            }
            String lower = content.toLowerCase(Locale.ROOT);
            for (String word : BANNED_WORDS) {
                if (lower.contains(word)) {
                    return SdkServer.fail(15001, "包含敏感词：" + word);
                }
            }
            return SdkServer.ok(content);
        });
        SdkServer.route("/core/time", ex -> {
            JSONObject data = new JSONObject();
            data.put("time", System.currentTimeMillis());
            return SdkServer.ok(data);
        });
        SdkServer.route("/core/cityCode", ex -> {
            String cityCode = CITY_CODES.get(ex.caller);
            if (cityCode == null) {
                return SdkServer.fail(4004, "no city known for " + ex.caller);
            }
            JSONObject data = new JSONObject();
            data.put("cityCode", cityCode);
            return SdkServer.ok(data);
        });
        SdkServer.route("/core/reportError", ex -> {
            String msg = ex.param("msg");
            if (msg == null || msg.isEmpty()) {
                return SdkServer.fail(4001, "msg is empty");
            }
            ERRORS.add(msg);
            return SdkServer.ok(ERRORS.size());
        });
        SdkServer.route("/config/remote", ex -> SdkServer.ok(new JSONObject(new LinkedHashMap<>(REMOTE_CONFIG))));
        SdkServer.route("/config/switch", ex -> SdkServer.ok(new JSONObject(new LinkedHashMap<>(SWITCHES))));
        SdkServer.route("/abtesting/config", ex -> {
            String group = ex.param("group");
            if (group == null || !GROUPS.containsKey(group)) {
                String deviceId = String.valueOf(ex.param("deviceId"));
                List<String> names = new ArrayList<>(GROUPS.keySet());
                group = names.get(Math.floorMod(deviceId.hashCode(), names.size()));
            }
            JSONObject data = new JSONObject();
            data.put("id", EXPERIMENT_ID);
            data.put("name", group);
            data.put("period", EXPERIMENT_PERIOD_DAYS);
            data.put("data", new JSONObject(GROUPS.get(group)));
            return SdkServer.ok(data);
        });
    }
}
