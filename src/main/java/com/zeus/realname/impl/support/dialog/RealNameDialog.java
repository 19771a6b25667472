/*
 * Collects a name and an id card, refuses blanks locally, and sends both through
 * RealNameManager.requestCertification while the submit button is disabled. On success it closes,
 * tells RealNameManager and IndulgenceManager that certification is done, and then passes the
 * adult value to the listener. On failure it re-enables submit and shows a message chosen by the
 * failure code. The layout, views and strings are looked up by name at runtime, so the host
 * package must contain them.
 */
package com.zeus.realname.impl.support.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.ui.dialog.BaseDialog;
import com.zeus.indulgence.impl.support.IndulgenceManager;
import com.zeus.realname.api.IZeusRealNameCertification;
import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.realname.impl.support.RealNameManager;

/**
 * The SDK's certification form: name and id card go to the SDK server; a wrong identity keeps the
 * form open with a message, cancel ends with CERTIFICATION_CANCEL.
 */
public class RealNameDialog extends BaseDialog {

    private final OnRealNameCertificationListener listener;
    private final EditText nameView;
    private final EditText idView;
    private final TextView errorView;
    private final View submitView;

    public RealNameDialog(Activity activity, OnRealNameCertificationListener listener) {
        super(activity, false);
        this.listener = listener;
        setContentView(res("zeus_realname_dialog", "layout"));
        nameView = findViewById(res("zeus_realname_dialog_name", "id"));
        idView = findViewById(res("zeus_realname_dialog_id", "id"));
        errorView = findViewById(res("zeus_realname_dialog_error", "id"));
        submitView = findViewById(res("zeus_realname_dialog_submit", "id"));
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Cancel closes the form before reporting CERTIFICATION_CANCEL. A null listener just
        // closes it.
        findViewById(res("zeus_realname_dialog_cancel", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (RealNameDialog.this.listener != null) {
                    RealNameDialog.this.listener.onCertificationFailed(IZeusRealNameCertification.CERTIFICATION_CANCEL);
                }
            }
        });
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the app's package.
     */
    private int res(String name, String type) {
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }

    private void submit() {
        String name = nameView.getText().toString().trim();
        String idCard = idView.getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            errorView.setText(res("zeus_realname_dialog_empty", "string"));
            return;
        }
        // Disabled while the request is in flight so repeated taps don't send duplicate requests.
        // Only onFailed enables it again.
        submitView.setEnabled(false);
        RealNameManager.requestCertification(name, idCard, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer adult) {
                // The form closes and both managers record the certification before the game's
                // listener runs, so the listener already sees the certified state.
                dismiss();
                RealNameManager.onRealNameCertified();
                IndulgenceManager.onRealNameCertified();
                if (listener != null) {
                    listener.onCertificationSuccess(adult);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                submitView.setEnabled(true);
                // Code -1 shows the identity-mismatch text. Every other failure code shows the
                // generic failure text.
                errorView.setText(res(code == -1 ? "zeus_realname_dialog_info_error" : "zeus_realname_dialog_failed", "string"));
            }
        });
    }
}
