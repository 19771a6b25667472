/*
 * Wraps ZeusDefaultDialog with one message and a single confirm button. setContent must come
 * before show. Confirming relaunches the package's launch activity in a cleared task.
 */
package com.zeus.user.impl.core.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.zeus.core.impl.ui.dialog.ZeusDefaultDialog;

/**
 * Tells the player the account has changed; confirming restarts the game from its launcher
 * activity so it loads the new account.
 */
public class RestartTipsDialog {

    private final Activity mActivity;

    private String mContent;

    public RestartTipsDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns this so the call can be chained with show. Without it the dialog is built with a
     * null message.
     */
    public RestartTipsDialog setContent(String content) {
        mContent = content;
        return this;
    }

    public void show() {
        new ZeusDefaultDialog.Builder(mActivity)
                .setMessage(mContent)
                .setConfirmButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getLaunchIntentForPackage returns null when the package has no launcher
                        // activity. In that case confirming only closes the dialog.
                        Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(mActivity.getPackageName());
                        if (intent != null) {
                            // CLEAR_TASK works only together with NEW_TASK. It removes the current
                            // activity stack, so the launch activity starts fresh.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mActivity.startActivity(intent);
                        }
                    }
                })
                .build()
                .show();
    }
}
