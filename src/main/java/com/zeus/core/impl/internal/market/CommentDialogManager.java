/*
 * gotoMarket shows a confirm dialog on the game's current Activity, with its texts looked up by
 * resource name. Confirm leads to openStore, which opens the store through AppStoreLauncher and,
 * only if that succeeds, registers a one-shot lifecycle listener. The next onResume that
 * ActivityLifecycleManager reports removes the listener and calls the reward on the main thread.
 * Returning to the game therefore counts as having commented, and nothing checks what the player
 * did in the store.
 */
package com.zeus.core.impl.internal.market;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.impl.ui.dialog.ZeusDefaultDialog;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

/**
 * Asks the player to rate the game; on yes the app store opens, and when the player comes back to
 * the game the reward callback is called.
 */
public class CommentDialogManager {

    private static final String TAG = CommentDialogManager.class.getName();

    private static final CommentDialogManager INSTANCE = new CommentDialogManager();

    private CommentDialogManager() {
    }

    public static CommentDialogManager getInstance() {
        return INSTANCE;
    }

    public void gotoMarket(final OnRewardCallback callback) {
        final Activity activity = ZeusPlatform.getInstance().getActivity();
        // Without a live Activity no dialog is shown and the callback is never called.
        if (activity == null || activity.isFinishing()) {
            LogUtils.w(TAG, "[gotoMarket] no game activity");
            return;
        }
        ZeusDefaultDialog dialog = new ZeusDefaultDialog.Builder(activity)
                .setTitle(getString(activity, "zeus_comment_title"))
                .setMessage(getString(activity, "zeus_comment_content"))
                .setConfirmButton(getString(activity, "zeus_comment_confirm"), true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore(callback);
                    }
                })
                .setCancelButton(getString(activity, "zeus_cancel"), null)
                .build();
        dialog.show();
    }

    private void openStore(final OnRewardCallback callback) {
        Context context = ZeusSDK.getInstance().getContext();
        boolean opened = AppStoreLauncher.launch(AppUtils.getAppName(context), context.getPackageName(),
                ZeusSDK.getInstance().getChannelName(), false);
        // When no store handles the link, the player gets a toast and no listener is registered,
        // so no reward follows.
        if (!opened) {
            ToastUtils.showToast("未找到应用市场");
            return;
        }
        // Registered after the store has been started: leaving the store brings the game back to
        // the foreground, and that resume triggers the reward.
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new ActivityLifecycleAdapter() {
            @Override
            public void onResume() {
                // self captures this listener for the Runnable, where "this" would refer to the
                // Runnable instead.
                final ActivityLifecycleAdapter self = this;
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the listener before the callback makes the reward one-shot, so
                        // a later resume finds no listener.
                        ActivityLifecycleManager.getInstance().removeActivityLifecycleListener(self);
                        LogUtils.d(TAG, "[comment reward]");
                        if (callback != null) {
                            callback.onReward("comment finished");
                        }
                    }
                });
            }
        });
    }

    private static String getString(Context context, String name) {
        // Throws Resources.NotFoundException when the name is missing, since getIdentifier then
        // returns 0.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
