/*
 * Reads the id and both password fields and runs the checks in a fixed order, stopping at the
 * first failure with a single toast. Only when every check passes does register post the id and
 * password. However the request ends, the dialog is dismissed and any listener hears exactly one
 * outcome.
 */
package com.zeus.account.impl.register;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.core.api.ZeusCode;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.modules.user.UserRequest;
import com.zeus.core.impl.utils.ToastUtils;

/**
 * Checks the form (a toast names what is wrong and the dialog stays), then registers the account
 * at the SDK server; its answer closes the dialog and goes to the listener.
 */
class EnsureClickListener implements View.OnClickListener {

    final RegisterDialog dialog;

    EnsureClickListener(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String id = dialog.idEdit.getText().toString();
        String password = dialog.passwordEdit.getText().toString();
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showToast("请输入账号");
        } else if (!dialog.enabled) {
            ToastUtils.showToast("账号需4-16位，且不能包含敏感词");
        } else if (password.length() < 6) {
            ToastUtils.showToast("密码需6-16位");
        } else if (!password.equals(dialog.password2Edit.getText().toString())) {
            ToastUtils.showToast("两次输入的密码不一致");
        } else {
            register(id, password);
        }
    }

    private void register(String id, String password) {
        JSONObject params = new JSONObject();
        params.put("accountId", id);
        params.put("password", password);
        UserRequest.post("user/account/register", params, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                // An empty body, or one that fastjson parses to null, goes through onFailed, so it
                // is reported as a registration failure with the message account info is null.
                AccountInfo accountInfo = TextUtils.isEmpty(data) ? null : JSON.parseObject(data, AccountInfo.class);
                if (accountInfo == null) {
                    onFailed(ZeusCode.CODE_DATA_FORMAT_ERROR, "account info is null");
                    return;
                }
                dialog.dismiss();
                if (dialog.listener != null) {
                    dialog.listener.onAccountRegisterSuccess(accountInfo);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showToast("注册失败");
                dialog.dismiss();
                if (dialog.listener != null) {
                    // Whatever code arrives, including the data-format code from onSuccess, the
                    // listener gets the register-failed code; only msg varies.
                    dialog.listener.onAccountRegisterFailed(ZeusCode.CODE_ACCOUNT_REGISTER_FAILED, msg);
                }
            }
        });
    }
}
