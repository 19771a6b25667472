/*
 * Defines the string constants that name analytics events and their fields, grouped by event
 * category. Each nested group pairs a CATEGORY value with, where needed, an Event class of
 * event-name strings and an ItemKey class of field-key strings, while BaseItemKey holds keys that
 * no single group owns. No type here holds state or logic, and every field is a public static
 * final String literal. Because such literals are compile-time constants, Java copies their values
 * into each class that reads them, so changing a value here takes effect in a caller only after
 * that caller is recompiled.
 */
package com.zeus.analytics.aliyun.core.event;

/**
 * Acts purely as a namespace. Callers reach a constant through two or three levels, such as
 * AnalyticsEvent.Ad.Event.AD_SHOW, and the group prefix is what tells apart constants that share a
 * simple name, such as CATEGORY, LEVEL_UP, SHOW or CLICK.
 */
public class AnalyticsEvent {

    /**
     * Keys in this class sit outside any category group. BaseItemKey.CATEGORY holds the literal
     * "category", while each group's CATEGORY below holds that group's own name, such as "play" or
     * "ad", so the constants sharing the simple name CATEGORY are not interchangeable.
     */
    public static class BaseItemKey {
        public static final String CATEGORY = "category";
        /**
         * EVENT_NAME is the key string "event_name" and is distinct from the event-name values in
         * the Event classes below, such as "launch" or "ad_show".
         */
        public static final String EVENT_NAME = "event_name";
        public static final String APP_KEY = "app_key";
        public static final String CHANNEL = "channel";
        public static final String CHANNEL_TAG = "channel_tag";
        public static final String ANDROID_ID = "android_id";
        public static final String OAID = "oaid";
        public static final String DEVICE_ID = "device_id";
        public static final String ZEUS_DEVICE_ID = "zeus_device_id";
        public static final String REYUN_DEVICE_ID = "reyun_device_id";
        public static final String USER_ID = "user_id";
        public static final String CP_USER_ID = "cp_user_id";
        public static final String IMEI = "imei";
        public static final String OS = "os";
        public static final String RELEASE = "release";
        public static final String MANUFACTURE = "manufacture";
        public static final String MODEL = "model";
        public static final String NETWORK_TYPE = "network_type";
        public static final String OPERATOR = "operator";
        public static final String PACKAGE_NAME = "package_name";
        public static final String VERSION = "version";
        public static final String VERSION_CODE = "version_code";
        public static final String ZEUS_SDK_VERSION = "zeus_sdk_version";
        public static final String PAY_SDK_VERSION = "pay_sdk_version";
        public static final String PKG_TOOL_VERSION = "pkg_tool_version";
        public static final String PKG_TOOL_VERSION_CODE = "pkg_tool_version_code";
        public static final String GAME_NAME_CN = "game_name_cn";
        public static final String GAME_NAME_EN = "game_name_en";
        /**
         * Key strings in this class all follow lower snake_case, and each value equals its
         * constant name lowercased. A new key should keep that pattern so the name-to-value
         * mapping stays predictable.
         */
        public static final String APK_SIGN_MD5 = "apk_sign_md5";
        public static final String EVENT_TIMES = "event_times";     // 相同事件上报次数
        public static final String EVENT_TARGET = "event_target";
        public static final String MSG = "msg";
        public static final String AD_USER = "ad_user";
        public static final String REWARD_AD_USER = "reward_ad_user";
        public static final String PAY_USER = "pay_user";
        public static final String OCCUR_TIME = "occur_time";
        public static final String TOTAL_DURATION = "total_duration";
        public static final String TODAY_DURATION = "today_duration";
        public static final String SESSION_DURATION = "session_duration";
        public static final String TOTAL_LAUNCH_COUNT = "total_launch_count";
        public static final String TODAY_LAUNCH_COUNT = "today_launch_count";
        public static final String PAY_AMOUNT = "pay_amount";
        public static final String FIRST_PAY_TIME = "first_pay_time";
        public static final String TOTAL_ACTIVE_DAY = "total_active_day";
        public static final String SAME_GROUP_DAY = "same_group_day";
        public static final String NEW_USER = "new_user";
        public static final String VIP = "vip";
        public static final String USER_LV = "user_lv";
        public static final String ABTESTING_GROUP = "abtesting_group";
        public static final String USER_SOURCE = "user_source";
        public static final String USER_SOURCE_ID = "user_source_id";
        public static final String ACTIVATE_TIME = "activate_time";
        /**
         * TYPE, DETAIL and MSG are short generic keys. Ad.ItemKey.AD_MSG ("ad_msg") and
         * Error.ItemKey.ERROR_TYPE ("error_type") are separate strings, not aliases of these.
         */
        public static final String TYPE = "type";
        public static final String DETAIL = "detail";
        public static final String TRACE_ID = "trace_id";
        public static final String AGE = "age";
        public static final String GENDER = "gender";
        public static final String REAL_NAME = "real_name";
        public static final String CHANNEL_USER_ID = "channel_user_id";
        /**
         * The values "unlock_level_id" and "unlock_level_segment" differ from GameLevel.ItemKey's
         * "level_id" and "level_segment", so these two keys and the GameLevel ones are separate
         * fields even though they share a stem.
         */
        public static final String UNLOCK_LEVEL_ID = "unlock_level_id";
        public static final String UNLOCK_LEVEL_SEGMENT = "unlock_level_segment";
    }

    /**
     * Play uses category value "play". Its Event class holds "launch" and "activate", and its
     * ItemKey class adds "start_from" and "is_upgrade" on top of the BaseItemKey keys.
     */
    public static class Play {
        public static final String CATEGORY = "play";

        public static class ItemKey {
            public static final String START_FROM = "start_from";
            public static final String IS_UPGRADE = "is_upgrade";
        }

        public static class Event {
            public static final String LAUNCH = "launch";
            public static final String ACTIVATE = "activate";
        }
    }

    /**
     * KeyEvent, like Other and Custom further down, defines only a CATEGORY and no Event or
     * ItemKey class, so no event names for these categories are fixed in this file.
     */
    public static class KeyEvent {
        public static final String CATEGORY = "key_event";
    }

    /**
     * Download uses category value "download" and has three event names, one each for calling,
     * starting and finishing a download. It defines no ItemKey class of its own.
     */
    public static class Download {
        public static final String CATEGORY = "download";

        public static class Event {
            public static final String CALL_DOWNLOAD = "call_download";
            public static final String START_DOWNLOAD = "start_download";
            public static final String DOWNLOAD_FINISH = "download_finish";
        }
    }

    /**
     * User uses category value "user". Its Event class mixes several sets: channel initialisation,
     * channel and game login results, auto and third-party login, token refresh, level and VIP
     * changes, and the channel login start and return outcomes.
     */
    public static class User {
        public static final String CATEGORY = "user";

        public static class Event {
            public static final String CHANNEL_INIT_START = "channel_init_start";
            public static final String CHANNEL_INIT_SUCCESS = "channel_init_success";
            public static final String CHANNEL_INIT_FAILED = "channel_init_failed";
            /**
             * LOGIN_CHANNEL_SUCCESS ("login_channel_success") and CHANNEL_LOGIN_RETURN_SUCCESS
             * ("channel_login_return_success") are different strings, so they are counted as
             * separate events.
             */
            public static final String LOGIN_CHANNEL_SUCCESS = "login_channel_success";
            public static final String LOGIN_CHANNEL_FAILED = "login_channel_failed";
            public static final String LOGIN_SUCCESS = "login_success";
            public static final String LOGIN_FAILED = "login_failed";
            public static final String LOGOUT = "logout";

            public static final String LOGIN = "login";
            public static final String AUTO_LOGIN = "auto_login";
            public static final String AUTO_LOGIN_SUCCESS = "auto_login_success";
            public static final String AUTO_LOGIN_FAILED = "auto_login_failed";
            public static final String THIRD_LOGIN = "third_login";
            public static final String THIRD_LOGIN_SUCCESS = "third_login_success";
            public static final String THIRD_LOGIN_FAILED = "third_login_failed";
            public static final String REFRESH_TOKEN = "refresh_token";
            public static final String REFRESH_TOKEN_SUCCESS = "refresh_token_success";
            public static final String REFRESH_TOKEN_FAILED = "refresh_token_failed";
            /**
             * This value is "level_up", while GameLevel.Event.LEVEL_UP holds "lv_up". The two
             * share a simple name but differ in both value and category, so the group prefix
             * decides which event is meant.
             */
            public static final String LEVEL_UP = "level_up";
            public static final String VIP_UP = "vip_up";
            public static final String VIP_DOWN = "vip_down";

            public static final String CHANNEL_LOGIN_START = "channel_login_start";
            public static final String CHANNEL_LOGIN = "channel_login";
            public static final String CHANNEL_LOGIN_RETURN_SUCCESS = "channel_login_return_success";
            public static final String CHANNEL_LOGIN_RETURN_FAILED = "channel_login_return_failed";
            public static final String CHANNEL_LOGIN_RETURN_CANCEL = "channel_login_return_cancel";

        }
    }

    /**
     * Ad uses category value "ad". Its ItemKey strings all begin with "ad_" except
     * "is_bidding_ad", and its Event strings run from the game's show and load calls through
     * getting, showing, reward and click.
     */
    public static class Ad {
        public static final String CATEGORY = "ad";

        public static class ItemKey {
            public static final String AD_PLAT = "ad_plat";                     // 广告平台
            public static final String AD_POS_ID = "ad_pos_id";                     // 广告位ID
            public static final String AD_REVENUE = "ad_revenue";                   // 广告预估收益
            public static final String AD_CURRENCY = "ad_currency";                  // 预估收益币种
            public static final String AD_SOURCE_PLAT = "ad_source_plat";               // 广告来源平台
            public static final String AD_SOURCE_POS_ID = "ad_source_pos_id";             // 广告来源广告位ID
            public static final String AD_SDK_VERSION = "ad_sdk_version";                // 广告SDK版本
            public static final String AD_TYPE = "ad_type";                        // 广告类型
            public static final String AD_SCENE = "ad_scene";                       // 广告场景
            public static final String AD_CLOSE_DELAYED = "ad_close_delayed";             // 广告关闭延时
            public static final String AD_SPECIAL_CLOSE = "ad_special_close";             // 是否为特殊关闭广告
            public static final String AD_CLOSE_CLICK = "ad_close_click";                // 关闭按钮点击次数
            public static final String AD_CLOSE_POS = "ad_close_pos";                 // 广告关闭按钮位置
            public static final String AD_EXTRA_ID = "ad_extra_id";                  // 广告自定义追踪参数
            public static final String AD_SCREEN_CLICK = "ad_screen_click";               // 广告点击次数
            public static final String AD_MSG = "ad_msg";                         // 信息
            public static final String AD_SHOW_ID = "ad_show_id";                  // 展示id
            public static final String IS_BIDDING_AD = "is_bidding_ad";       // 是否bidding广告
            public static final String AD_ECPM = "ad_ecpm";             // bidding广告 ecpm
        }

        public static class Event {
            public static final String GAME_CALL_SHOW_AD = "game_call_show_ad";   // 游戏调用展示广告
            public static final String GAME_LOAD_AD = "game_load_ad";         // 游戏开启缓存广告
            public static final String GAME_LOAD_AD_SUCCESS = "game_load_ad_success"; // 游戏开启缓存广告成功
            public static final String GAME_LOAD_AD_FAILED = "game_load_ad_failed";  //游戏开启缓存广告失败
            public static final String AD_GET = "ad_get";                 // 获得广告
            public static final String AD_GET_SUCCESS = "ad_get_success";      // 广告获取成功
            public static final String AD_GET_FAILED = "ad_get_failed";       // 广告获取失败
            public static final String AD_SUCCESS = "ad_success";          // 广告渠道应答成功
            public static final String AD_SHOW = "ad_show";                // 广告展示
            /**
             * AD_REWARD ("ad_reward") and AD_REWARD_COMPLETE ("ad_reward_complete") carry the same
             * note but are distinct strings, so they stay separate events.
             */
            public static final String AD_REWARD = "ad_reward";      // 激励视频播放完成
            public static final String AD_REWARD_COMPLETE = "ad_reward_complete";      // 激励视频播放完成数据
            public static final String AD_CLICK = "ad_click";               // 广告点击
            /**
             * GAME_UI_SHOW and GAME_UI_CLICK belong to the Ad category, unlike GameRecommend's
             * "show" and "click", which belong to "gamecenter".
             */
            public static final String GAME_UI_SHOW = "game_ui_show";
            public static final String GAME_UI_CLICK = "game_ui_click";
        }
    }

    /**
     * Pay uses category value "pay". Its ItemKey class holds recharge details plus both ORDER_ID
     * ("order_id") and CHANNEL_ORDER_ID ("channel_order_id"), which are separate fields.
     */
    public static class Pay {
        public static final String CATEGORY = "pay";

        public static class ItemKey {
            public static final String RECHARGE_CATEGORY = "recharge_category";
            public static final String RECHARGE_POINT = "recharge_point";
            public static final String RECHARGE_AMOUNT = "recharge_amount";
            public static final String CHANNEL_ORDER_ID = "channel_order_id";
            public static final String RECHARGE_FIRST_DAY = "recharge_first_day";
            public static final String RECHARGE_STAGE = "recharge_stage";
            public static final String ORDER_ID = "order_id";
        }

        public static class Event {
            public static final String GAME_CALL_PAY = "game_call_pay";
            public static final String CP_SUCCESS = "cp_success";
            public static final String CALL_CHANNEL_PAY = "call_channel_pay";
            /**
             * The constant names carry a "CHANNEL_" prefix that the values "pay_failed" and
             * "pay_cancel" do not, so anything matching on the string must use the value rather
             * than the name.
             */
            public static final String CHANNEL_PAY_FAILED = "pay_failed";
            public static final String CHANNEL_PAY_CANCEL = "pay_cancel";
            public static final String ZEUS_SUCCESS = "zeus_success";
            public static final String ZEUS_FAILED = "zeus_failed";
            public static final String ZEUS_CHECK_FAILED = "zeus_check_failed";
            public static final String ZEUS_CANCEL = "zeus_cancel";
            public static final String CHANNEL_SUCCESS = "channel_success";
            public static final String CHANNEL_RETURN_SUCCESS = "channel_return_success";

            /**
             * The order and checkout events, such as ORDER_ZEUS, CHECKOUT_CHANNEL and
             * CHECKOUT_ZEUS_FAILED, are separate strings from the earlier ZEUS_* and CHANNEL_*
             * result events.
             */
            public static final String ORDER_ZEUS = "order_zeus";
            public static final String ORDER_ZEUS_SUCCESS = "order_zeus_success";
            public static final String ORDER_ZEUS_FAILED = "order_zeus_failed";
            public static final String CHECKOUT_CHANNEL = "checkout_channel";
            public static final String CHECKOUT_ZEUS_FAILED = "checkout_zeus_failed";
            public static final String CHECKOUT_ZEUS = "checkout_zeus";

            /**
             * The CHANNEL_PAY_RETURN family names steps after a channel pay call returns. Consume
             * and sign-check each have their own string, and CHANNEL_PAY_RETURN_OWNED is distinct
             * from the success value.
             */
            public static final String CHANNEL_PAY_RETURN = "channel_pay_return";
            public static final String CHANNEL_PAY_RETURN_SUCCESS = "channel_pay_return_success";
            public static final String CHANNEL_PAY_RETURN_OWNED = "channel_pay_return_owned";
            public static final String CHANNEL_PAY_CONSUME = "channel_pay_consume";
            public static final String CHANNEL_PAY_CONSUME_FAILED = "channel_pay_consume_failed";
            public static final String CHANNEL_PAY_CONSUME_SUCCESS = "channel_pay_consume_success";
            public static final String CHANNEL_PAY_CHECK_SIGN_SUCCESS = "channel_pay_check_sign_success";
            public static final String CHANNEL_PAY_RETURN_CANCEL = "channel_pay_return_cancel";

            /**
             * The CHANNEL_QUERY family mirrors the return family for the query path. Both
             * CHANNEL_QUERY_PAY_SUCCESS and CHANNEL_QUERY_SUCCESS exist as different strings.
             */
            public static final String CHANNEL_QUERY_PAY_SUCCESS = "channel_query_pay_success";
            public static final String CHANNEL_QUERY_SUCCESS = "channel_query_success";
            public static final String CHANNEL_QUERY_PAY_CONSUME_SUCCESS = "channel_query_pay_consume_success";
            public static final String CHANNEL_QUERY_PAY_CONSUME_FAILED = "channel_query_pay_consume_failed";
            public static final String CHANNEL_QUERY_PAY_CHECK_SIGN_SUCCESS = "channel_query_pay_check_sign_success";
        }


    }

    /**
     * Props uses category value "props" and has two events, get and consume. Its keys name the
     * item, its category, the amount, and the counts before and after the change, together with a
     * reason and a scene.
     */
    public static class Props {
        public static final String CATEGORY = "props";

        public static class ItemKey {
            public static final String PROPS_CATEGORY = "props_category";
            public static final String PROPS_NUM = "props_num";
            public static final String PROPS_ID = "props_id";
            public static final String BEFORE_NUM = "before_num";
            public static final String AFTER_NUM = "after_num";
            public static final String REASON = "reason";
            public static final String SCENE = "scene";
        }

        public static class Event {
            public static final String PROPS_GET = "props_get";
            public static final String PROPS_CONSUME = "props_consume";
        }
    }

    /**
     * GameLevel uses category value "game_level". Its four item keys give the level id, score,
     * segment and duration, and its events cover level up, start, finish, give-up and failure.
     */
    public static class GameLevel {
        public static final String CATEGORY = "game_level";

        public static class ItemKey {
            public static final String LEVEL_ID = "level_id";
            public static final String LEVEL_SCORE = "level_score";
            public static final String LEVEL_SEGMENT = "level_segment";
            public static final String LEVEL_DURATION = "level_duration";
        }


        public static class Event {
            /**
             * Only this LEVEL_UP value is abbreviated to "lv_up", while the other GameLevel events
             * start with "level_".
             */
            public static final String LEVEL_UP = "lv_up";
            public static final String LEVEL_START = "level_start";
            public static final String LEVEL_FINISH = "level_finish";
            public static final String LEVEL_GIVE_UP = "level_give_up";
            public static final String LEVEL_FAILED = "level_failed";

        }
    }

    /**
     * Sign and Pack both use category value "game", so the category alone cannot tell their events
     * apart. The event name does that: "sign" here, and "pack_get" or "pack_show" in Pack.
     */
    public static class Sign {
        public static final String CATEGORY = "game";

        public static class ItemKey {
            public static final String SIGN_CATEGORY = "sign_category";
        }

        public static class Event {
            public static final String SIGN = "sign";
        }
    }

    /**
     * Pack shares category "game" with Sign. Its item keys give the pack category, requirement and
     * id.
     */
    public static class Pack {
        public static final String CATEGORY = "game";

        public static class ItemKey {
            public static final String PACK_CATEGORY = "pack_category";
            public static final String PACK_REQUIRE = "pack_require";
            public static final String PACK_ID = "pack_id";
        }

        public static class Event {
            public static final String PACK_GET = "pack_get";
            public static final String PACK_SHOW = "pack_show";
        }
    }


    /**
     * Error uses category value "error" and has a single event name, "error_event". Its item keys
     * "error_info" and "error_type" carry the details.
     */
    public static class Error {
        public static final String CATEGORY = "error";


        public static class ItemKey {
            public static final String ERROR_INFO = "error_info";
            public static final String ERROR_TYPE = "error_type";
        }

        public static class Event {
            public static final String ERROR_EVENT = "error_event";
        }
    }

    /**
     * GameRecommend uses category value "gamecenter", which differs from the group name. Its event
     * values "show" and "click" are generic and only identify an event together with that
     * category.
     */
    public static class GameRecommend {
        public static final String CATEGORY = "gamecenter";

        public static class ItemKey {
            public static final String RECOMMEND_APPKEY = "recommend_appkey";
            public static final String RECOMMEND_SOURCE = "recommend_source";
            public static final String RECOMMEND_TYPE = "recommend_type";
        }

        public static class Event {
            public static final String SHOW = "show";
            public static final String CLICK = "click";
        }
    }

    /**
     * Other defines only its category value "other", with no fixed event names or item keys.
     */
    public static class Other {
        public static final String CATEGORY = "other";
    }

    /**
     * Custom defines only its category value "custom", so event names under it are not constrained
     * by this file.
     */
    public static class Custom {
        public static final String CATEGORY = "custom";
    }

    /**
     * Sdk uses category value "sdk" and has two events, one for showing the privacy policy and one
     * for agreeing to it.
     */
    public static class Sdk {
        public static final String CATEGORY = "sdk";

        public static class Event {
            public static final String SHOW_PRIVACY_POLICY = "show_privacy_policy";
            public static final String AGREE_PRIVACY_POLICY = "agree_privacy_policy";
        }
    }
}
