/*
 * Checks a string against an array by equals, and checks that a non-empty string holds only ASCII
 * letters, digits and underscores.
 */
package com.zeus.core.impl.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public final class StringUtils {

    /**
     * 判断数组中是否包含某个字段
     */
    public static boolean contain(String[] array, String key) {
        if (array == null || array.length == 0 || TextUtils.isEmpty(key)) {
            return false;
        }
        for (String item : array) {
            if (item.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是不是由字符、数字、下划线组成
     */
    public static boolean isNormalStr(String str) {
        // The empty check comes first because the * pattern would otherwise match an empty string.
        return !TextUtils.isEmpty(str) && Pattern.compile("[A-Za-z0-9_]*").matcher(str).matches();
    }
}
