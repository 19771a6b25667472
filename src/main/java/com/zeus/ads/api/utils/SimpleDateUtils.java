/*
 * Reads the current time in the default time zone: an eight-digit year-month-day string, the hour
 * from 0 to 23, or the minute from 0 to 59.
 */
package com.zeus.ads.api.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SimpleDateUtils {

    public static String getCurrentDay() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
    }

    public static int getCurrentMinute() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));
        return cal.get(Calendar.MINUTE);
    }

    public static int getCurrentHour() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));
        return cal.get(Calendar.HOUR_OF_DAY);
    }

}
