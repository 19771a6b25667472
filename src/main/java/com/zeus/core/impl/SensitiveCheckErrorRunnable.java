/*
 * Posted to the main thread by SensitiveWordsRequestCallback.onFailed. It hands the failure
 * message to the listener held by that callback, with the check-failed code, and skips a null
 * listener.
 */
package com.zeus.core.impl;

import com.zeus.core.api.ZeusCode;
import com.zeus.core.api.base.OnSensitiveWordsCheckListener;

class SensitiveCheckErrorRunnable implements Runnable {
    final SensitiveWordsRequestCallback callback;
    final String message;

    SensitiveCheckErrorRunnable(SensitiveWordsRequestCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        OnSensitiveWordsCheckListener listener = callback.listener;
        if (listener != null) {
            listener.onFailed(ZeusCode.CODE_SENSITIVE_WORDS_CHECK_FAILED, message);
        }
    }
}
