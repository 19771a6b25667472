/*
 * Reports a registration attempt as either a failure code and message, or the registered account.
 */
package com.zeus.account.api;

import com.zeus.account.api.entity.AccountInfo;

public interface OnAccountRegisterListener {

    void onAccountRegisterFailed(int code, String msg);

    void onAccountRegisterSuccess(AccountInfo accountInfo);
}
