/*
 * Reports invalid input for a sensitive-word check as a failure, using the check-failed code and
 * the message "params error". A null listener is skipped.
 */
package com.zeus.core.impl;

import com.zeus.core.api.ZeusCode;
import com.zeus.core.api.base.OnSensitiveWordsCheckListener;

class SensitiveParamsErrorRunnable implements Runnable {
    final ZeusPlatformImpl platform;
    final OnSensitiveWordsCheckListener listener;

    SensitiveParamsErrorRunnable(ZeusPlatformImpl platform, OnSensitiveWordsCheckListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onFailed(ZeusCode.CODE_SENSITIVE_WORDS_CHECK_FAILED, "params error");
        }
    }
}
