/*
 * Receives one LoginManager login outcome: success, failure with code, or cancel.
 */
package com.zeus.user.api;

import com.zeus.user.api.entity.ZeusLoginInfo;

public interface LoginListener {

    void onSuccess(ZeusLoginInfo loginInfo);

    void onFailed(int code, String msg);

    void onCancel();

}
