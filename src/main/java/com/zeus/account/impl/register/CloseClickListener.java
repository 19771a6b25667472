/*
 * Dismisses the dialog, then reports a register-cancel code to the dialog's listener; when the
 * registration came from accountLogin, ZeusAccountImpl turns that into a login cancel.
 */
package com.zeus.account.impl.register;

import android.view.View;

import com.zeus.core.api.ZeusCode;

/**
 * Closing the dialog cancels the registration.
 */
class CloseClickListener implements View.OnClickListener {

    final RegisterDialog dialog;

    CloseClickListener(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onAccountRegisterFailed(ZeusCode.CODE_ACCOUNT_REGISTER_CANCEL, "register cancel");
        }
    }
}
