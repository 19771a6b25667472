/*
 * Integer result codes for ad operations, in blocks of one hundred per area: 0 is success, then
 * 1100 init, 1200 splash, 1300 banner, 1400 interstitial, 1500 native, 1600 video, 1700 native
 * icon, 1800 exit, 1900 full-screen video and 2000 server requests. Each code is its block base
 * plus a small offset, so the block of a code tells which area reported it.
 */
package com.zeus.ads.api;

public interface ZeusAdsCode {

    int CODE_SUCCESS = 0;

    /**
     * Offsets start at 1, so no code collides with CODE_SUCCESS; for example
     * CODE_INIT_POS_ID_IS_NULL is 1100 + 3 = 1103.
     */
    int CODE_INIT_FAILED = 1100 + 1;
    int CODE_INIT_APP_ID_ERROR = 1100 + 2;
    int CODE_INIT_POS_ID_IS_NULL = 1100 + 3;

    /** 开屏广告相关 1200 + **/
    int CODE_SPLASH_CONTEXT_NULL = 1200 + 1;
    /**
     * In every ad-kind block, offset 1 is the null-context code and offset 2 the general error, as
     * with 1201 and 1202 here.
     */
    int CODE_SPLASH_ERROR = 1200 + 2;
    int CODE_SPLASH_ID_NULL = 1200 + 3;
    int CODE_SPLASH_CONTAINER_NULL = 1200 + 4;
    int CODE_SPLASH_DEFAULT_ID_NULL = 1200 + 5;

    /** 插屏广告相关 1400 + **/
    int CODE_INTERSTITIAL_CONTEXT_NULL = 1400 + 1;
    int CODE_INTERSTITIAL_ERROR = 1400 + 2; //错误
    int CODE_INTERSTITIAL_ID_NULL = 1400 + 3;

    /** Banner广告相关 1300 + **/
    int CODE_BANNER_CONTEXT_NULL = 1300 + 1;
    int CODE_BANNER_ERROR = 1300 + 2;
    int CODE_BANNER_ID_NULL = 1300 + 3;
    int CODE_BANNER_CONTAINER_NULL = 1300 + 4;

    /** 激励视频广告相关 1600 + **/
    int CODE_VIDEO_CONTEXT_NULL = 1600 + 1;
    int CODE_VIDEO_ERROR = 1600 + 2;
    int CODE_VIDEO_CONTAINER_NULL = 1600 + 3;

    /** 原生广告相关 1500 + **/
    int CODE_NATIVE_CONTEXT_NULL = 1500 + 1;
    int CODE_NATIVE_ERROR = 1500 + 2;
    int CODE_NATIVE_CONTAINER_NULL = 1500 + 3;
    int CODE_NATIVE_ID_NULL = 1500 + 4;
    int CODE_NATIVE_SIZE_ERROR = 1500 + 5;

    /** 原生图标广告相关 1700 + **/
    int CODE_NATIVE_ICON_CONTEXT_NULL = 1700 + 1;
    int CODE_NATIVE_ICON_ERROR = 1700 + 2;
    int CODE_NATIVE_ICON_CONTAINER_NULL = 1700 + 3;
    int CODE_NATIVE_ICON_ID_NULL = 1700 + 4;
    int CODE_NATIVE_ICON_SIZE_ERROR = 1700 + 5;
    /**
     * The native icon block has the most codes, running up to 1708 for
     * CODE_NATIVE_ICON_CAN_NOT_SHOW.
     */
    int CODE_NATIVE_ICON_NO_DATA = 1700 + 6;
    int CODE_NATIVE_ICON_UNDEFINED = 1700 + 7;
    int CODE_NATIVE_ICON_CAN_NOT_SHOW = 1700 + 8;

    /** 全屏视频广告相关 1900 + **/
    int CODE_FULL_SCREEN_VIDEO_CONTEXT_NULL = 1900 + 1;
    int CODE_FULL_SCREEN_VIDEO_ERROR = 1900 + 2;
    int CODE_FULL_SCREEN_VIDEO_CONTAINER_NULL = 1900 + 3;
    int CODE_FULL_SCREEN_VIDEO_ID_NULL = 1900 + 4;


    /** 退出广告相关 1800 + **/
    int CODE_EXIT_CONTEXT_NULL = 1800 + 1;
    int CODE_EXIT_ERROR = 1800 + 2;
    int CODE_EXIT_CONTAINER_NULL = 1800 + 3;
    int CODE_EXIT_ID_NULL = 1800 + 4;

    /** 请求服务器 2000 + **/
    int CODE_REQUEST_ERROR = 2000 + 1;
    /**
     * Request codes cover server calls rather than one ad kind; they run from 2001 up to 2005 for
     * CODE_URL_ERROR.
     */
    int CODE_REQUEST_FAILED = 2000 + 2;
    int CODE_FORMAT_ERROR = 2000 + 3;
    int CODE_NETWORK_ERROR = 2000 + 4;
    int CODE_URL_ERROR = 2000 + 5;


}
