/*
 * Gift-code redemption calls, each reporting its outcome to an OnUseCdKeyListener; one variant
 * also takes an Activity.
 */
package com.zeus.cdkey.api;

import android.app.Activity;

/**
 * Redeeming gift codes (cd keys).
 */
public interface IZeusCdkey {

    void useCdKey(String cdKey, OnUseCdKeyListener listener);

    void useCdKey(String cdKey, String extra, OnUseCdKeyListener listener);

    void showCdKeyCenter(Activity activity, OnUseCdKeyListener listener);
}
