/*
 * Launches ZeusDialogActivity in its privacy-policy mode from the activity given to requestPolicy,
 * which runs this task on the main thread 1000 ms later.
 */
package com.zeus.policy.impl.privacy;

import android.app.Activity;
import android.content.Intent;

import com.zeus.core.impl.base.activity.ZeusDialogActivity;

final class StartDialogTask implements Runnable {

    /**
     * Held until run, and requestPolicy schedules this only with a non-null activity.
     */
    final Activity activity;

    StartDialogTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(activity, ZeusDialogActivity.class);
        intent.putExtra("DIALOG_TYPE", ZeusDialogActivity.DIALOG_TYPE_PRIVACY_POLICY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
