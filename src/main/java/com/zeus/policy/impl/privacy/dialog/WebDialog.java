/*
 * Small builder that shows a URL in a cancelable ZeusDefaultDialog. Its confirm button is labelled
 * from the zeus_web_dialog_close string and has no listener. setUrl returns this so calls can be
 * chained, and show builds a new dialog on each call.
 */
package com.zeus.policy.impl.privacy.dialog;

import android.app.Activity;

import com.zeus.core.impl.ui.dialog.ZeusDefaultDialog;

/**
 * A policy page in ZeusDefaultDialog's WebView, closed by its button or back.
 */
public class WebDialog {

    private final Activity activity;
    private String url;

    public WebDialog(Activity activity) {
        this.activity = activity;
    }

    public WebDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    public void show() {
        new ZeusDefaultDialog.Builder(activity)
                .setUrl(url)
                .setCancelable(true)
                .setConfirmButton(activity.getString(activity.getResources().getIdentifier(
                        "zeus_web_dialog_close", "string", activity.getPackageName())), null)
                .build()
                .show();
    }
}
