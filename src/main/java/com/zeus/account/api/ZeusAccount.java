/*
 * Public facade that, on the first getInstance call, loads the account implementation by class
 * name through ZeusApiImplManager and logs each call before forwarding it. When no implementation
 * is obtained, every call does nothing, getAccountInfo returns null, and listeners are never
 * called.
 */
package com.zeus.account.api;

import android.app.Activity;
import android.util.Log;

import com.zeus.account.api.entity.AccountInfo;
import com.zeus.core.api.ZeusApiImplManager;

public class ZeusAccount implements IZeusAccount {

    private static final String TAG = ZeusAccount.class.getName();

    private static final String I_ZEUS_ACCOUNT = "com.zeus.account.impl.ZeusAccountImpl";

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile IZeusAccount sInstance;

    private final static Object LOCK = new Object();

    private IZeusAccount mZeusAccount;

    private ZeusAccount() {
        // The lookup happens once, so a null result stays null for the whole lifetime of the
        // singleton.
        mZeusAccount = (IZeusAccount) ZeusApiImplManager.getApiImplObject(I_ZEUS_ACCOUNT);
    }

    public static IZeusAccount getInstance() {
        if (null == sInstance) {
            synchronized (LOCK) {
                if (null == sInstance) {
                    sInstance = new ZeusAccount();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void accountLogin(Activity activity, OnAccountLoginListener onAccountLoginListener) {
        Log.d(TAG, "[accountLogin] " + activity);
        // Without an implementation the listener gets neither a success nor a failure call.
        if (mZeusAccount != null) {
            mZeusAccount.accountLogin(activity, onAccountLoginListener);
        }
    }

    @Override
    public void accountLogout() {
        Log.d(TAG, "[accountLogout] ");
        if (mZeusAccount != null) {
            mZeusAccount.accountLogout();
        }
    }

    @Override
    public void accountRegister(Activity activity, OnAccountRegisterListener onAccountRegisterListener) {
        Log.d(TAG, "[accountRegister] " + activity);
        if (mZeusAccount != null) {
            mZeusAccount.accountRegister(activity, onAccountRegisterListener);
        }
    }

    @Override
    public AccountInfo getAccountInfo() {
        Log.d(TAG, "[getAccountInfo] ");
        if (mZeusAccount != null) {
            return mZeusAccount.getAccountInfo();
        }
        return null;
    }
}
