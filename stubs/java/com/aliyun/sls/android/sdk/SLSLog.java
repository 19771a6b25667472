/*
 * Stand-in for the Aliyun SLS Android SDK's SLSLog, which is not served: switches LOGClient's logcat
 * output on.
 */
package com.aliyun.sls.android.sdk;

public class SLSLog {

    static boolean sEnabled;

    public static void enableLog() {
        sEnabled = true;
    }
}
