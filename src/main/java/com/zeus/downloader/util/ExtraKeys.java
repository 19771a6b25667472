/*
 * Holds a shared string constant, the "is_foreground" key, for extras.
 */
package com.zeus.downloader.util;

public class ExtraKeys {

    public final static String IS_FOREGROUND = "is_foreground";

}
