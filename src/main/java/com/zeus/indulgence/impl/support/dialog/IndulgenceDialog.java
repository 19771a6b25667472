/*
 * Builds a ZeusDefaultDialog from an IndulgenceInfo and forwards each button to the DialogCallback
 * given through setCallback, which must be set before a button is tapped. The static helpers also
 * serve IndulgenceExitDialog, so both dialogs resolve their texts the same way.
 */
package com.zeus.indulgence.impl.support.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zeus.core.impl.ui.dialog.ZeusDefaultDialog;
import com.zeus.indulgence.impl.support.IndulgenceInfo;

/**
 * Anti-addiction notice with a choice: exit, keep playing (or certify, when the info offers it;
 * not shown when the info requires an exit) and close, which cancels.
 */
public class IndulgenceDialog {

    public interface DialogCallback {
        void onKeepPlaying();

        void onExitApp();

        void cancel();
    }

    private final Activity activity;
    private final IndulgenceInfo info;
    private DialogCallback callback;

    public IndulgenceDialog(Activity activity, IndulgenceInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public IndulgenceDialog setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        ZeusDefaultDialog.Builder builder = new ZeusDefaultDialog.Builder(activity)
                .setTitle(getString(activity, "zeus_indulgence_title"))
                .setMessage(getMessage(info))
                .setUrl(info.getNoticeUrl())
                .setCancelButton(getString(activity, "zeus_indulgence_exit"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitApp();
                    }
                })
                .isShowClose(true)
                .setCloseButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                    }
                });
        // When called through IndulgenceManager.showIndulgenceDialog, which sends the opposite
        // case to IndulgenceExitDialog, this test always adds the button. Used directly with an
        // exit-only info, the dialog leaves only exit and close.
        if (!info.isExitGame() || info.isShowCertification()) {
            // Certify and keep playing go to the same callback, onKeepPlaying; only the label
            // differs.
            builder.setConfirmButton(getString(activity, info.isShowCertification()
                    ? "zeus_indulgence_certification" : "zeus_indulgence_keep_playing"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onKeepPlaying();
                }
            });
        }
        builder.build().show();
    }

    static String getString(Context context, String name) {
        // Strings are looked up by resource name in the activity's package.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /**
     * content, tips1 and tips2, one a line, skipping empty ones.
     */
    static String getMessage(IndulgenceInfo info) {
        StringBuilder message = new StringBuilder();
        for (String line : new String[]{info.getContent(), info.getTips1(), info.getTips2()}) {
            if (!TextUtils.isEmpty(line)) {
                // A newline goes only between lines: content "A", an empty tips1 and tips2 "B"
                // give "A\nB".
                message.append(message.length() > 0 ? "\n" : "").append(line);
            }
        }
        return message.toString();
    }
}
