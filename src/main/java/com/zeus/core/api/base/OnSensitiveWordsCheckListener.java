package com.zeus.core.api.base;

/**
 * Sensitive word detection callback
 */
public interface OnSensitiveWordsCheckListener {
    /**
     * Sensitive word detection succeeded
     *
     * @param text Text content
     */
    void onSuccess(String text);

    /**
     * Sensitive word detection failed
     *
     * @param errorCode Error code
     * @param message   Prompt message
     */
    void onFailed(int errorCode, String message);
}
