/*
 * Builds API implementation objects by class name through reflection, turning every lookup or
 * construction failure into a null result.
 */
package com.zeus.core.api;

import android.content.Context;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;

public class ZeusApiImplManager {

    /**
     * Performs no work; the context argument is ignored.
     */
    public static void init(Context context) {
       
    }

    /**
     * Needs an accessible no-argument constructor; a missing class, a constructor that throws or
     * one that is not accessible all yield null.
     */
    private static Object getObject(String className) {
        Class target;
        try {
            target = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            return target.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Tries the given loader first and falls back to the calling class's loader. If both fail,
     * target stays null and the resulting NullPointerException is caught, so null is returned.
     */
    private static Object getObject(String className, ClassLoader cl) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        Class target = null;
        if (cl != null) {
            try {
                target = cl.loadClass(className);
            } catch (ClassNotFoundException e) {
                // fall back to Class.forName below
            }
        }

        if (target == null) {
            try {
                target = Class.forName(className);
            } catch (ClassNotFoundException e) {
                // target stays null; newInstance below fails and null is returned
            }
        }
        try {
            return target.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null or empty names return null without any class lookup.
     */
    public static Object getApiImplObject(String className) {
        if (!TextUtils.isEmpty(className)) {
            return getObject(className);
        }
        return null;
    }

    /**
     * Closes quietly: a null argument is skipped and an IOException is only printed.
     */
    private static void close(Closeable c) {
        if (null != c) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
