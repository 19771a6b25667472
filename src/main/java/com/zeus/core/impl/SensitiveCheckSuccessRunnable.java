/*
 * Posted to the main thread by SensitiveWordsRequestCallback.onSuccess. It forwards the response
 * message unchanged to that callback's listener, if one is set.
 */
package com.zeus.core.impl;

import com.zeus.core.api.base.OnSensitiveWordsCheckListener;

class SensitiveCheckSuccessRunnable implements Runnable {
    final SensitiveWordsRequestCallback callback;
    final String message;

    SensitiveCheckSuccessRunnable(SensitiveWordsRequestCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        OnSensitiveWordsCheckListener listener = callback.listener;
        if (listener != null) {
            listener.onSuccess(this.message);
        }
    }
}
