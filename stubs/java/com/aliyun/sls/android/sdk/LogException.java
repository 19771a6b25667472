/*
 * Stand-in for the Aliyun SLS Android SDK's LogException, which is not served.
 */
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {

    /**
     * The HTTP status of the failed post, 0 when none came back.
     */
    public int responseCode;

    private final String errorCode;

    public LogException(String errorCode, String message, int responseCode) {
        super(message);
        this.errorCode = errorCode;
        this.responseCode = responseCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
