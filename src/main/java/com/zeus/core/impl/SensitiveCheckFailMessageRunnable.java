/*
 * Reports a sensitive-word check failure to a listener passed in directly, not read from a request
 * callback. It uses the check-failed code and a caller-supplied message.
 */
package com.zeus.core.impl;

import com.zeus.core.api.ZeusCode;
import com.zeus.core.api.base.OnSensitiveWordsCheckListener;

class SensitiveCheckFailMessageRunnable implements Runnable {
    final ZeusPlatformImpl platform;
    final OnSensitiveWordsCheckListener listener;
    final String message;

    SensitiveCheckFailMessageRunnable(ZeusPlatformImpl platform, OnSensitiveWordsCheckListener listener,
                                      String message) {
        this.platform = platform;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        // A null listener makes this a no-op.
        if (listener != null) {
            listener.onFailed(ZeusCode.CODE_SENSITIVE_WORDS_CHECK_FAILED, message);
        }
    }
}
