/*
 * show picks an Activity and first lets ZeusSDK.onShowExitAd take over. Otherwise it inflates the
 * zeus_dialog_exit_game layout, looked up by name at runtime, and wires its cancel and confirm
 * buttons. The constructor's Activity is held weakly and used only when show gets null, so this
 * object never keeps a destroyed Activity alive. mDialog remembers the last dialog, so a second
 * show while it is visible does nothing.
 */
package com.zeus.core.impl.internal.exit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zeus.core.api.base.OnGameExitListener;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.internal.app.ApplicationHolder;
import com.zeus.core.impl.ui.dialog.BaseDialog;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;

/**
 * The SDK's exit confirmation. An exit ad that a module shows instead takes its place. Confirm
 * tells the game (OnGameExitListener.onGameExit) and exits the app; cancel only closes.
 */
public class ExitGameDialog {

    private static final String TAG = ExitGameDialog.class.getName();

    private final WeakReference<Activity> mActivity;

    private BaseDialog mDialog;

    public ExitGameDialog(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void show(Activity activity) {
        if (activity == null) {
            // Falls back to the constructor's Activity; it may already have been collected, which
            // the next check catches.
            activity = mActivity.get();
        }
        if (activity == null || activity.isFinishing()) {
            LogUtils.w(TAG, "[no activity to show the exit dialog]");
            return;
        }
        // The ad check comes before the duplicate check, so every show call gives the modules a
        // chance to show an exit ad.
        if (ZeusSDK.getInstance().onShowExitAd()) {
            LogUtils.d(TAG, "[exit ad shown]");
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        final Context context = activity;
        final BaseDialog dialog = new BaseDialog(context, true);
        dialog.setContentView(id(context, "zeus_dialog_exit_game", "layout"));
        // The tips text is read on each show, so a new text applies from the next dialog on, not
        // to one already open.
        if (!TextUtils.isEmpty(ExitGameTipsConfig.tipsText)) {
            ((TextView) dialog.findViewById(id(context, "zeus_exit_game_tips", "id"))).setText(ExitGameTipsConfig.tipsText);
        }
        dialog.findViewById(id(context, "zeus_exit_game_cancel", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(id(context, "zeus_exit_game_confirm", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before exiting, and the game's listener runs before
                // AppUtils.exitApp.
                dialog.dismiss();
                OnGameExitListener listener = ApplicationHolder.getOnGameExitListener();
                LogUtils.d(TAG, "[exit confirmed] " + listener);
                if (listener != null) {
                    listener.onGameExit();
                }
                AppUtils.exitApp();
            }
        });
        mDialog = dialog;
        dialog.show();
    }

    /**
     * getIdentifier returns 0 for a name missing from the app's resources, so the layout and views
     * must ship in the game's package under exactly these names.
     */
    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
