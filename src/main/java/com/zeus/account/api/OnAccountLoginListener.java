/*
 * Reports a login attempt as either a failure code and message, or the logged-in account.
 */
package com.zeus.account.api;

import com.zeus.account.api.entity.AccountInfo;

public interface OnAccountLoginListener {

    void onAccountLoginFailed(int code, String msg);

    void onAccountLoginSuccess(AccountInfo accountInfo);
}
