/*
 * Timer task that builds a debug report from the SDK context and logs it at info level under the
 * debug manager's tag, skipping null or empty reports.
 */
package com.zeus.core.impl;

import android.text.TextUtils;

import com.zeus.log.api.LogUtils;

import java.util.TimerTask;

final class DebugLogTask extends TimerTask {

    @Override
    public void run() {
        String info = DebugLogManager.buildReport(ZeusSDK.getInstance().getContext());
        if (!TextUtils.isEmpty(info)) {
            LogUtils.i(DebugLogManager.TAG, info);
        }
    }
}
