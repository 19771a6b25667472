/*
 * Reports a sensitive-word check failure to the given listener, using the check-failed code and a
 * fixed message. A null listener makes it a no-op.
 */
package com.zeus.core.impl;

import com.zeus.core.api.ZeusCode;
import com.zeus.core.api.base.OnSensitiveWordsCheckListener;

class SensitiveCheckFailRunnable implements Runnable {
    final ZeusPlatformImpl platform;
    final OnSensitiveWordsCheckListener listener;

    SensitiveCheckFailRunnable(ZeusPlatformImpl platform, OnSensitiveWordsCheckListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onFailed(ZeusCode.CODE_SENSITIVE_WORDS_CHECK_FAILED, "包含特殊文字");
        }
    }
}
