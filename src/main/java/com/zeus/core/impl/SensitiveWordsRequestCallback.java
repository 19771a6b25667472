/*
 * Network callback for one sensitive-word check of a single keyword. It logs the outcome and
 * updates the platform's shared keyword-to-error record. It then posts the result to the listener
 * on the main thread through the success or error runnable.
 */
package com.zeus.core.impl;

import com.zeus.core.api.base.OnSensitiveWordsCheckListener;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class SensitiveWordsRequestCallback implements RequestCallback {
    final ZeusPlatformImpl platform;
    final OnSensitiveWordsCheckListener listener;
    final String keyword;

    SensitiveWordsRequestCallback(ZeusPlatformImpl platform, OnSensitiveWordsCheckListener listener,
                                  String keyword) {
        this.platform = platform;
        this.listener = listener;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(String message) {
        LogUtils.d(ZeusPlatformImpl.TAG, "[sensitiveWordsCheck onSuccess] " + message);
        // Success clears every recorded error, not only this keyword's.
        platform.sensitiveWordsCheckError.clear();
        ZeusSDK.getInstance().runOnMainThread(new SensitiveCheckSuccessRunnable(this, message));
    }

    @Override
    public void onFailed(int errorCode, String message) {
        LogUtils.e(ZeusPlatformImpl.TAG, "[sensitiveWordsCheck onFailed] code=" + errorCode + ",msg=" + message);
        // Cleared before the put, so only the latest failure remains. For example, failing "abc"
        // and then "xyz" leaves just the entry for "xyz".
        platform.sensitiveWordsCheckError.clear();
        platform.sensitiveWordsCheckError.put(keyword, message);
        ZeusSDK.getInstance().runOnMainThread(new SensitiveCheckErrorRunnable(this, message));
    }
}
