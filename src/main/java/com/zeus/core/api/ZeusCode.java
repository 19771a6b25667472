/*
 * Integer result codes shared by SDK callbacks, where 0 means success. The codes are grouped by
 * range: small negatives for request and network errors, 2xx for auth, 3xx for login and binding,
 * 110x for cdkeys, 12xxx for payment, 13xxx for cash out, 14xxx for account register and login,
 * and 15001 for the sensitive word check. Interface fields are implicitly public static final.
 */
package com.zeus.core.api;

public interface ZeusCode {

    /**
     * Request code  Permission Request
     */
    int PERMISSION_REQUEST_CODE = 120001;

    int CODE_SUCCESS = 0;

    /**
     * This code and CODE_REQUEST_ERROR both equal -1, so a switch on the value cannot tell them
     * apart.
     */
    int CODE_CDKEY_IGNORE_CALLBACK = -1;
    int CODE_REQUEST_ERROR = -1;
    int CODE_REQUEST_FAILED = -2;
    int CODE_DATA_FORMAT_ERROR = -3;

    /**
     * 网络检测失败,请检查网络，稍后重试
     */
    int CODE_NETWORK_ERROR = -4;


    /**
     * 服务器数据请求异常
     */
    int CODE_URL_ERROR = -5;

    /**
     * 未收到隐私政策通知（官包）
     */
    int CODE_PRIVACY_POLICY_ERROR = -6;

    /**
     * Lies outside every numbered range, so it cannot clash with the grouped codes.
     */
    int CODE_HUAWEI_LOGIN_FAILED = -8888;

    /**
     * Protocol or client error
     */
    int CODE_AUTH_FAILED = 201;

    int CODE_AUTH_PARAM_ERROR = 202;

    int CODE_AUTH_APPKEY_ERROR = 203;

    int CODE_AUTH_APPKEY_NULL = 204;

    int CODE_AUTH_FAILED_SERVER_ERROR = 205;


    /**
     * Sensitive word detection failed
     */
    int CODE_SENSITIVE_WORDS_CHECK_FAILED = 15001;

    /**
     * Failed to bind account
     */
    int CODE_BIND_ACCOUNT_FAIL = 303;

    /**
     * Failed to switch account
     */
    int CODE_SWITCH_ACCOUNT_FAIL = 304;

    /**
     * Channel login failed
     */
    int CODE_CHANNEL_LOGIN_FAILED = 301;

    /**
     * You must log in before using this function
     */
    int CODE_LOGIN_FAILED = 302;

    int CODE_WX_LOGIN_FAILED = 305;

    /**
     * account register cancel
     */
    int CODE_ACCOUNT_REGISTER_CANCEL = 14001;

    /**
     * account register fail
     */
    int CODE_ACCOUNT_REGISTER_FAILED = 14002;

    /**
     * account login cancel
     */
    int CODE_ACCOUNT_LOGIN_CANCEL = 14003;

    /**
     * account login fail
     */
    int CODE_ACCOUNT_LOGIN_FAILED = 14004;

    /*******************   payment   *********************/
    int CODE_QUERY_PAY_ORDER_FAILED = 12001;
    int CODE_PAY_PLUGIN_IS_NULL = 12002;
    int CODE_PAY_FAILED = 12003;
    int CODE_PAY_PARAMS_ERROR = 12004;
    int CODE_QUERY_PAY_RESULT_FAILED = 12005;
    int CODE_PAY_FAILED_NETWORK_UNAVAILABLE = 12006;
    int CODE_PAY_ORDER_TO_SERVER_FAILED = 12007;
    int CODE_DUPLICATE_CALL_PAY = 12008;

    /**
     * Cdkey codes include a success value of 1101, so for these results success is not 0.
     */
    int CODE_USE_CDKEY_SUCCESS = 1101;
    int CODE_USE_CDKEY_FAILED = 1102;
    int CODE_CDKEY_USED = 1103;
    int CODE_CDKEY_FORMAT_ERROR = 1104;
    int CODE_CDKEY_NETWORK_ERROR = 1105;

    /**
     * The only code in the hundreds below zero; it belongs to no group.
     */
    int CODE_GIVE_GOLD_FAILED = -100;


    /*******************   cash out   *********************/
    int CODE_CASH_OUT_INFO_ERROR = 13001;
    int CODE_CASH_OUT_ORDER_ERROR = 13002;
    int CODE_CASH_OUT_AMOUNT_ERROR = 13003;
    int CODE_CASH_OUT_TOO_FREQUENTLY = 13004;
    int CODE_CASH_OUT_FAILED = 13005;
    int CODE_CASH_OUT_QUERY_HISTORY_FAILED = 13006;
    int CODE_CASH_OUT_QUERY_RESULT_FAILED = 13007;
    int CODE_CASH_OUT_RESULT_UNKNOWN = 13008;



}
