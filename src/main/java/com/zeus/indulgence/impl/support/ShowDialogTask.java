/*
 * Runnable that opens ZeusDialogActivity in indulgence mode, passing the IndulgenceInfo as a
 * Parcelable extra under "INDULGENCE_INFO".
 */
package com.zeus.indulgence.impl.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.activity.ZeusDialogActivity;

final class ShowDialogTask implements Runnable {
    final IndulgenceInfo info;

    ShowDialogTask(IndulgenceInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        Context context = ZeusSDK.getInstance().getContext();
        // Does nothing without a context, or while a dialog is marked pending.
        if (context == null || IndulgenceManager.pendingDialog) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ZeusDialogActivity.class);
        intent.putExtra("DIALOG_TYPE", ZeusDialogActivity.DIALOG_TYPE_INDULGENCE);
        intent.putExtra("INDULGENCE_INFO", info);

        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
