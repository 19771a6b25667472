package com.zeus.core.impl.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 数据工具类
 */

public final class NumberUtils {

    /**
     * 判断是否是布尔类型字符串
     */
    public static boolean isBoolean(String str) {
        return !TextUtils.isEmpty(str) && ("true".equalsIgnoreCase(str) || "false".equalsIgnoreCase(str));
    }

    /**
     * 判断是否是小数字符串
     */
    public static boolean isFloat(String str) {
        // Accepts digits with at most one dot, such as 1.5, .5 or 5. A lone dot, signs and
        // exponents are rejected.
        return !TextUtils.isEmpty(str) && Pattern.compile("[0-9]+(\\.?)[0-9]*|\\.[0-9]+").matcher(str).matches();
    }

    /**
     * 判断是否是数字字符串
     */
    public static boolean isNumber(String str) {
        return !TextUtils.isEmpty(str) && Pattern.compile("[0-9]+").matcher(str).matches();
    }

    /**
     * 将字符串转换成布尔值
     */
    public static boolean parseBoolean(String str) {
        return isBoolean(str) && Boolean.parseBoolean(str);
    }

    /**
     * 将字符串转換成浮点数
     */
    public static double parseDouble(String str) {
        return isNumber(str) || isFloat(str) ? Double.parseDouble(str) : 0;
    }

    /**
     * 将字符串转換成浮点数
     */
    public static float parseFloat(String str) {
        return isNumber(str) || isFloat(str) ? Float.parseFloat(str) : 0;
    }

    /**
     * 将字符串转换成整数
     */
    public static int parseInt(String str) {
        // Signed input gives 0, and so do digit strings beyond int range, such as 2147483648.
        try {
            return isNumber(str) ? Integer.parseInt(str) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 将字符串转換成整数
     */
    public static long parseLong(String str) {
        try {
            return isNumber(str) ? Long.parseLong(str) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
