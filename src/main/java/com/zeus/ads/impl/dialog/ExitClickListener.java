/*
 * Click handler for the tips dialog's button: it dismisses and cancels the dialog, then calls
 * AppUtils.exitApp() to leave the app.
 */
package com.zeus.ads.impl.dialog;

import android.view.View;

import com.zeus.core.impl.utils.AppUtils;

class ExitClickListener implements View.OnClickListener {

    final ExceptionTipsDialog dialog;

    ExitClickListener(ExceptionTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
        AppUtils.exitApp();
    }
}
