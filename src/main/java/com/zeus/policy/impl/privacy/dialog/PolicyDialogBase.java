/*
 * Shared base for consent dialogs. Subclasses connect their buttons to agree and disagree, which
 * dismiss the dialog before calling the callback, so the dialog is already closed when the
 * callback runs. With no callback set, the buttons only close the dialog.
 */
package com.zeus.policy.impl.privacy.dialog;

import android.app.Activity;

import com.zeus.core.impl.ui.dialog.BaseDialog;

/**
 * Base of the consent dialogs: agree and disagree close the dialog, then tell the callback.
 */
public class PolicyDialogBase extends BaseDialog {

    public interface DialogCallback {
        void onAgree();

        void onDisagree();
    }

    private DialogCallback callback;

    public PolicyDialogBase(Activity activity, boolean cancelable) {
        super(activity, cancelable);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    protected void agree() {
        dismiss();
        if (callback != null) {
            callback.onAgree();
        }
    }

    protected void disagree() {
        dismiss();
        if (callback != null) {
            callback.onDisagree();
        }
    }

    /**
     * Looks up a resource id by name at run time; Android returns 0 when no such resource exists.
     */
    protected int res(String name, String type) {
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }
}
