/*
 * Closes any Closeable and swallows whatever exception the close throws.
 */
package com.zeus.core.impl.utils;

import java.io.Closeable;

public class IoUtils {

    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
