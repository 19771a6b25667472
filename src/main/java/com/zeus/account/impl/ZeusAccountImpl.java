/*
 * Keeps the signed-in account in memory (mAccountInfo) and a JSON copy in ZeusCache under one key.
 * accountLogin reads that copy: with none it runs accountRegister and maps the outcome to login
 * callbacks; with one it parses it and posts it to the login endpoint, setting mAccountInfo only
 * on success. accountRegister shows RegisterDialog and, on success, sets both the memory and cache
 * copies before forwarding. Logout clears only the memory copy, so getAccountInfo returns null
 * until the next login while the cached account stays.
 */
package com.zeus.account.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.account.api.IZeusAccount;
import com.zeus.account.api.OnAccountLoginListener;
import com.zeus.account.api.OnAccountRegisterListener;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.account.impl.register.RegisterDialog;
import com.zeus.core.api.ZeusCode;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.modules.user.UserRequest;

/**
 * Account of this device at the SDK server. Registering (RegisterDialog) signs the new account in
 * and keeps it; a later login (also after a logout) sends the kept account's token; with none kept,
 * login opens the register dialog.
 */
public class ZeusAccountImpl implements IZeusAccount {

    private static final String KEY_ACCOUNT = "zeus_account_info";

    /**
     * Null until a login or register succeeds, and null again after accountLogout; getAccountInfo
     * returns it as it is.
     */
    private AccountInfo mAccountInfo;

    @Override
    public void accountLogin(Activity activity, final OnAccountLoginListener listener) {
        String saved = ZeusCache.getInstance().getString(KEY_ACCOUNT);
        // An empty or absent cache entry means no account was registered and kept, so login turns
        // into registration.
        if (TextUtils.isEmpty(saved)) {
            accountRegister(activity, new OnAccountRegisterListener() {
                @Override
                public void onAccountRegisterFailed(int code, String msg) {
                    if (listener != null) {
                        // A cancelled registration is reported as a cancelled login and every
                        // other failure as a failed login; the register message is passed on
                        // unchanged.
                        listener.onAccountLoginFailed(code == ZeusCode.CODE_ACCOUNT_REGISTER_CANCEL
                                ? ZeusCode.CODE_ACCOUNT_LOGIN_CANCEL : ZeusCode.CODE_ACCOUNT_LOGIN_FAILED, msg);
                    }
                }

                @Override
                public void onAccountRegisterSuccess(AccountInfo accountInfo) {
                    if (listener != null) {
                        listener.onAccountLoginSuccess(accountInfo);
                    }
                }
            });
            return;
        }
        // mAccountInfo is set only once the server accepts, so a failed login leaves any earlier
        // value in place.
        final AccountInfo accountInfo = JSON.parseObject(saved, AccountInfo.class);
        UserRequest.post("user/account/login", accountInfo, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                mAccountInfo = accountInfo;
                if (listener != null) {
                    listener.onAccountLoginSuccess(accountInfo);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (listener != null) {
                    // The server's own code is replaced by the login-failed code; only its message
                    // is kept.
                    listener.onAccountLoginFailed(ZeusCode.CODE_ACCOUNT_LOGIN_FAILED, msg);
                }
            }
        });
    }

    @Override
    public void accountLogout() {
        mAccountInfo = null;
    }

    @Override
    public void accountRegister(Activity activity, final OnAccountRegisterListener listener) {
        new RegisterDialog(activity).setListener(new OnAccountRegisterListener() {
            @Override
            public void onAccountRegisterFailed(int code, String msg) {
                if (listener != null) {
                    listener.onAccountRegisterFailed(code, msg);
                }
            }

            @Override
            public void onAccountRegisterSuccess(AccountInfo accountInfo) {
                mAccountInfo = accountInfo;
                // The account is cached before the listener is told, so a later accountLogin finds
                // it even after accountLogout.
                ZeusCache.getInstance().saveString(KEY_ACCOUNT, JSON.toJSONString(accountInfo));
                if (listener != null) {
                    listener.onAccountRegisterSuccess(accountInfo);
                }
            }
        }).show();
    }

    @Override
    public AccountInfo getAccountInfo() {
        return mAccountInfo;
    }
}
