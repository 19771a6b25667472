/*
 * Shows the forced-exit notice with a single confirm button wired to the ExitListener, which must
 * be set before the tap. The title and message come from IndulgenceDialog's helpers.
 */
package com.zeus.indulgence.impl.support.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.zeus.core.impl.ui.dialog.ZeusDefaultDialog;
import com.zeus.indulgence.impl.support.IndulgenceInfo;

/**
 * Forced exit: the notice with one button, which leaves the game; back does not close it.
 */
public class IndulgenceExitDialog {

    public interface ExitListener {
        void exit();
    }

    private final Activity activity;
    private final IndulgenceInfo info;
    private ExitListener exitListener;

    public IndulgenceExitDialog(Activity activity, IndulgenceInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public IndulgenceExitDialog setExitListener(ExitListener listener) {
        this.exitListener = listener;
        return this;
    }

    public void show() {
        // No cancel or close button is added, so the exit button is the only one offered.
        new ZeusDefaultDialog.Builder(activity)
                .setTitle(IndulgenceDialog.getString(activity, "zeus_indulgence_title"))
                .setMessage(IndulgenceDialog.getMessage(info))
                .setUrl(info.getNoticeUrl())
                .setConfirmButton(IndulgenceDialog.getString(activity, "zeus_indulgence_exit"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaving the game is up to the listener; this class only reports the tap.
                        exitListener.exit();
                    }
                })
                .build()
                .show();
    }
}
