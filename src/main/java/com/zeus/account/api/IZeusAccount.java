/*
 * Account operations: login and register against an Activity with the result sent to a listener,
 * logout, and a lookup of the current account.
 */
package com.zeus.account.api;

import android.app.Activity;

import com.zeus.account.api.entity.AccountInfo;

public interface IZeusAccount {

    void accountLogin(Activity activity, OnAccountLoginListener onAccountLoginListener);

    void accountLogout();

    void accountRegister(Activity activity, OnAccountRegisterListener onAccountRegisterListener);

    AccountInfo getAccountInfo();
}
