/*
 * Runs once privacy consent is given. If the platform already holds the game Activity, it has the
 * SDK request the game's permissions on that Activity.
 */
package com.zeus.core.impl.module.privacy.dispatch;

import android.content.Context;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

/**
 * Starts the core's work that waits for the privacy consent: the runtime permissions the game
 * added are asked for on its Activity.
 */
public class PrivacyAgreeDispatcher {

    private static final String TAG = PrivacyAgreeDispatcher.class.getName();

    public static void onPrivacyAgree(Context context) {
        LogUtils.d(TAG, "[onPrivacyAgree] " + context);
        // Without an Activity nothing is requested or remembered here, so the request happens only
        // if the Activity was set before consent.
        if (ZeusPlatform.getInstance().getActivity() != null) {
            ZeusSDK.getInstance().requestPermission(ZeusPlatform.getInstance().getActivity());
        }
    }
}
