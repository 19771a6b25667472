/*
 * Loads zeus_game_config from the assets lazily, on first access through config(), and answers
 * every getter from that one map. Values are trimmed, and absent or unparsable entries become
 * defaults. The map is cached only once a Context exists: a call before ApplicationHolder.attach
 * gets an empty map and caches nothing, so the next call tries again. getHost and getUrlEntry
 * build server URLs from the host key. getProvider exposes the same lookups through the
 * ParamsProvider interface for code that reads typed parameters.
 */
package com.zeus.core.impl.internal.config;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.impl.base.params.ParamsProvider;
import com.zeus.core.impl.internal.app.ApplicationHolder;
import com.zeus.core.impl.utils.FileUtils;

import java.util.Map;

/**
 * The game's settings, read once from the plain key=value asset zeus_game_config. A missing key
 * reads as "", 0 or false.
 */
public class GameConfig {

    private static final String CONFIG_FILE = "zeus_game_config";

    /**
     * Null until the first successful load; after that the file is never reread, so a changed
     * asset only takes effect in a new process.
     */
    private static Map<String, String> sConfig;

    /**
     * Created once a Context exists; its reads go through config(), so it sees the same map as the
     * static getters.
     */
    private static ParamsProvider sProvider;

    /**
     * synchronized so that two threads arriving on first use parse the file only once.
     */
    private static synchronized Map<String, String> config() {
        if (sConfig == null) {
            Context context = ApplicationHolder.getContext();
            // Before attach there is no Context: answer with an empty map but leave sConfig null,
            // so a later call loads the file.
            if (context == null) {
                return java.util.Collections.emptyMap();
            }
            sConfig = FileUtils.parseAssetsKeyValueConfigFile(context, CONFIG_FILE);
        }
        return sConfig;
    }

    private static String get(String key) {
        String value = config().get(key);
        // Trimming means "app_id = 12 " parses as 12; a missing key becomes "".
        return value == null ? "" : value.trim();
    }

    private static boolean getBool(String key) {
        // Only a case-insensitive "true" counts; "yes", "1" or a missing key all read as false.
        return "true".equalsIgnoreCase(get(key));
    }

    private static long getNumber(String key) {
        try {
            // Long.parseLong accepts only a plain signed integer, so "1.5", "" or "0x10" fall back
            // to 0.
            return Long.parseLong(get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getAppId() {
        // The cast keeps the low 32 bits, so a value beyond the int range wraps; for example,
        // 4294967297 becomes 1.
        return (int) getNumber("app_id");
    }

    public static String getAppKey() {
        return get("app_key");
    }

    public static String getChannelName() {
        return get("channel_name");
    }

    public static String getChannelNameTag() {
        return get("channel_name_tag");
    }

    public static String getCompanyName() {
        return get("company_name");
    }

    public static int getConfigChannelId() {
        return (int) getNumber("channel_id");
    }

    public static int getDefaultChannelId() {
        return (int) getNumber("default_channel_id");
    }

    public static String getCustomParam() {
        return get("custom_param");
    }

    public static String getDefaultInfo() {
        return get("default_info");
    }

    public static String getGameName() {
        return get("game_name");
    }

    public static String getGameNameCn() {
        return get("game_name_cn");
    }

    public static String getGamePrivateKey() {
        return get("game_private_key");
    }

    public static String getGamePublicKey() {
        return get("game_public_key");
    }

    public static String getGamePublisher() {
        return get("game_publisher");
    }

    public static String getMJBAppKey() {
        return get("mjb_app_key");
    }

    public static String getNotifyUrl() {
        return get("notify_url");
    }

    public static String getNotifyUrlDefault() {
        return get("notify_url_default");
    }

    public static String getOrientation() {
        return get("orientation");
    }

    public static String getPayPlatform() {
        return get("pay_platform");
    }

    public static String getPaySdkVersion() {
        return get("pay_sdk_version");
    }

    public static long getPkgToolVersionCode() {
        // Kept as a long, without the int cast the id getters apply.
        return getNumber("pkg_tool_version_code");
    }

    public static String getPkgToolVersionName() {
        return get("pkg_tool_version_name");
    }

    public static String getPrivacyPolicyPublisher() {
        return get("privacy_policy_publisher");
    }

    public static String getPrivacyPolicyUrl() {
        return get("privacy_policy_url");
    }

    public static String getThirdSdkDetailUrl() {
        return get("third_sdk_detail_url");
    }

    public static String getUserInfoListDetailUrl() {
        return get("user_info_list_detail_url");
    }

    public static String getUserProtocolUrl() {
        return get("user_protocol_url");
    }

    public static String getWxAppId() {
        return get("wx_app_id");
    }

    /**
     * The game's own main Activity, which ZeusPrivacyActivity starts.
     */
    public static String getGameMainActivity() {
        return get("game_main_activity");
    }

    public static boolean isAddAd() {
        return getBool("add_ad");
    }

    public static boolean isAddHermesAd() {
        return getBool("add_hermes_ad");
    }

    public static boolean isAddPush() {
        return getBool("add_push");
    }

    public static boolean isDebugMode() {
        return getBool("debug_mode");
    }

    public static boolean isNeedExtraAuth() {
        return getBool("need_extra_auth");
    }

    public static boolean isNeedOrderToServer() {
        return getBool("need_order_to_server");
    }

    public static boolean isNeedPackage() {
        return getBool("need_package");
    }

    public static boolean isOfflineGame(Context context) {
        return getBool("offline_game");
    }

    public static boolean isSupportAutoAuth() {
        return getBool("support_auto_auth");
    }

    public static boolean isTestEnv() {
        return getBool("test_env");
    }

    public static boolean isTestMode() {
        return getBool("test_mode");
    }

    public static boolean isYunbu() {
        return getBool("yunbu");
    }

    /**
     * The SDK server's address, without a trailing slash.
     */
    public static String getHost() {
        String host = get("host");
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /**
     * The full URL of the server endpoint named key, e.g. "core/time".
     */
    public static String getUrlEntry(String key) {
        // A null or empty key yields the bare host.
        if (TextUtils.isEmpty(key)) {
            return getHost();
        }
        // Exactly one slash joins host and key: "core/time" and "/core/time" both give host "h" →
        // "h/core/time".
        return getHost() + (key.startsWith("/") ? key : "/" + key);
    }

    /**
     * The same settings through the typed ParamsProvider.
     */
    public static synchronized ParamsProvider getProvider() {
        // Stays null while there is no Context, so callers must cope with a null provider before
        // attach; once created it is kept.
        if (sProvider == null && ApplicationHolder.getContext() != null) {
            sProvider = new ParamsProvider() {
                @Override
                public boolean contains(String key) {
                    // The only way to tell a missing key from one set to "", 0 or false, since the
                    // other getters return those defaults for both.
                    return config().containsKey(key);
                }

                @Override
                public boolean getBoolean(String key) {
                    return getBool(key);
                }

                @Override
                public byte getByte(String key) {
                    // Narrowing keeps the low bits: 300 read as a byte gives 44, while getShort
                    // keeps 300.
                    return (byte) getNumber(key);
                }

                @Override
                public double getDouble(String key) {
                    try {
                        // Decimals parse here, whereas getInt and getLong reject "2.5" and return
                        // 0.
                        return Double.parseDouble(get(key));
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                }

                @Override
                public float getFloat(String key) {
                    return (float) getDouble(key);
                }

                @Override
                public int getInt(String key) {
                    return (int) getNumber(key);
                }

                @Override
                public long getLong(String key) {
                    return getNumber(key);
                }

                @Override
                public short getShort(String key) {
                    return (short) getNumber(key);
                }

                @Override
                public String getString(String key) {
                    return get(key);
                }
            };
        }
        return sProvider;
    }
}
