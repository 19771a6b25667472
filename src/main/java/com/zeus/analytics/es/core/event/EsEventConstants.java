/*
 * Holds string keys for analytics events as nested interfaces. Each event group pairs one CATEGORY
 * value with an Event interface of event names, and Common holds section keys. Interface fields
 * are implicitly public static final, so every value here is a compile-time constant.
 */
package com.zeus.analytics.es.core.event;

public interface EsEventConstants {

    //<editor-fold desc="Common">
    interface Common {
        /**
         * These are section keys, distinct from the event group categories below.
         */
        String COMMON = "common";

        interface Device {
            String DEVICE = "d";
        }

        interface App {
            String APP = "app";
        }

        interface User {
            String USER = "u";
        }
    }
    //</editor-fold>

    //<editor-fold desc="Event">
    interface Login {
        /**
         * Each group's CATEGORY value differs from the others. Event names only need to be
         * distinct within their own group.
         */
        String CATEGORY = "login_log";

        interface Event {
            String LAUNCH = "launch";
            String LOGIN = "login";
            String LOGIN_SUCCESS = "login_success";
            String LOGIN_FAILED = "login_failed";
        }
    }

    interface Iap {
        String CATEGORY = "iap_log";

        interface Event {
            String ORDER_ZEUS = "order_zeus";
            String ORDER_ZEUS_SUCCESS = "order_zeus_success";
            String ORDER_ZEUS_FAILED = "order_zeus_failed";

            String CHECKOUT_ZEUS = "checkout_zeus";
            String CHECKOUT_ZEUS_FAILED = "checkout_zeus_failed";
            String CHANNEL_SUCCESS = "channel_success";
            String CHECKOUT_CHANNEL = "checkout_channel";
            String PAY_FAILED = "pay_failed";
            String PAY_CANCEL = "pay_cancel";
            String ZEUS_SUCCESS = "zeus_success";
            String CP_SUCCESS = "cp_success";
        }
    }

    interface Round {
        String CATEGORY = "round_log";

        interface Event {
            String ROUND_START = "round_start";
            String ROUND_WIN = "round_win";
            String ROUND_FAIL = "round_fail";
            String ROUND_DRAW = "round_draw";
            String ROUND_GIVEUP = "round_giveup";
            String MATCH_TIMEOUT = "match_timeout";
        }
    }

    interface Props {
        String CATEGORY = "props_log";

        interface Event {
            /**
             * Props uses short event names, unlike the prefixed names in the other groups.
             */
            String GET = "get";
            String CONSUME = "consume";
        }
    }

    interface Ad {
        /**
         * This value does not follow the interface name Ad.
         */
        String CATEGORY = "iaa_log";

        interface Event {
            String AD_GET = "ad_get";
            String AD_GET_SUCCESS = "ad_get_success";
            String AD_SUCCESS = "ad_success";
            String AD_CLICK = "ad_click";
            String AD_WATCH = "ad_watch";
        }
    }
    //</editor-fold>

    String CATEGORY = "category";
}
