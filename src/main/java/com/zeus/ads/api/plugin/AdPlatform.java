/*
 * Enumerates ad networks, each tied to a lowercase code string. getAdPlatform maps a code back to
 * its constant and getValue returns the code, so getAdPlatform(p.getValue()) returns p for every
 * constant.
 */
package com.zeus.ads.api.plugin;

import android.text.TextUtils;

public enum AdPlatform {
    TEST("test"),
    OPPO_AD("adoppo"),
    VIVO_AD("advivo"),
    XIAOMI_AD("adxiaomi"),
    GDT_AD("adgdt"),
    M4399_AD("adm4399"),
    LEDOU_AD("adledou"),
    YUMI_AD("adyumi"),
    UC_AD("aduc"),
    SHENQI_AD("adshenqi"),
    TT_AD("adtt"),
    HERMES_AD("adhermes"),
    HUAWEI_AD("adhuawei"),
    MEIZU_AD("admeizu"),
    TOPON_AD("adtopon"),
    YOUDAO_AD("adyoudao"),
    TTM_AD("adttm"),
    M233_AD("adm233"),
    DY_AD("addouyin"),
    MIGU_AD("admigu"),
    HONOR_AD("adhonor");

    String adPlatform;

    AdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    /**
     * Matching is an exact, case-sensitive switch: "adhonor" gives HONOR_AD, but "AdHonor" or "
     * adhonor" gives TEST. A new constant also needs a case here, or its code will fall through to
     * TEST.
     */
    public static AdPlatform getAdPlatform(String name) {
        // A null or empty name skips the switch, since switching on a null String would throw
        // NullPointerException.
        if (!TextUtils.isEmpty(name)) {
            switch (name) {
                case "adoppo":
                    return OPPO_AD;
                case "advivo":
                    return VIVO_AD;
                case "adxiaomi":
                    return XIAOMI_AD;
                case "adgdt":
                    return GDT_AD;
                case "adledou":
                    return LEDOU_AD;
                case "adyumi":
                    return YUMI_AD;
                case "aduc":
                    return UC_AD;
                case "adshenqi":
                    return SHENQI_AD;
                case "adtt":
                    return TT_AD;
                case "adhermes":
                    return HERMES_AD;
                case "adm4399":
                    return M4399_AD;
                case "adhuawei":
                    return HUAWEI_AD;
                case "admeizu":
                    return MEIZU_AD;
                case "adtopon":
                    return TOPON_AD;
                case "adyoudao":
                    return YOUDAO_AD;
                case "adttm":
                    return TTM_AD;
                case "adm233":
                    return M233_AD;
                case "addouyin":
                    return DY_AD;
                case "admigu":
                    return MIGU_AD;
                case "adhonor":
                    return HONOR_AD;

                default:
                    break;
            }
        }
        // Fallback for null, empty and unknown codes. "test" has no case of its own and reaches
        // TEST here.
        return TEST;
    }

    public String getValue() {
        return adPlatform;
    }
}
