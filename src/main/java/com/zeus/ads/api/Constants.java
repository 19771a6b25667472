/*
 * Shared string constants for the ads layer: config and flag keys, a switch name, the UTF-8
 * charset name, four page names and an extra key. Interface fields are implicitly public static
 * final.
 */
package com.zeus.ads.api;

public interface Constants {

    String AD_PLAT_CONFIG = "ads_aggre_config";
    String AD_SCENE_CONFIG = "ads_scene_config";

    /** 有场景配置 **/
    String HAS_AD_SCENE_CONFIG = "ads_has_ad_config";

    /** 是否无广包 **/
    String CACHE_NO_AD = "ads_is_no_ad";

    String SWITCH_AD_GUIDE = "adguide";

    String CHARSET = "UTF-8";

    String PAGE_SPLASH = "splash";
    String PAGE_EXIT = "exit";
    String PAGE_SWITCH_IN = "switchin";
    String PAGE_PAY = "pay";

    String EXTRA_SPLASH_SCENE = "EXTRA_SPLASH_SCENE";

}
