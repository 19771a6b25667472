/*
 * Base dialog with a transparent window background. It records at construction whether the display
 * is rotated to landscape and offers dp-to-pixel conversion. Unless it is built as cancelable,
 * onCreate blocks dismissal by back press and by outside touch.
 */
package com.zeus.ads.api.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import com.zeus.log.api.LogUtils;

public class BaseDialog extends Dialog {
    protected static final String TAG = BaseDialog.class.getName();
    protected Context mContext;
    protected boolean mLandscape = false;
    protected boolean mCancelable = false;

    public BaseDialog(Context context, int theme) {
        this(context, theme, false);
    }

    public BaseDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        mCancelable = cancelable;
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager windowManager = window.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int orientation = display.getOrientation();
            LogUtils.d(TAG, "[orientation] " + orientation);

            // Orientation is sampled only once, here: a ROTATION_90 or ROTATION_270 display sets
            // mLandscape, and later rotation does not update it.
            if (orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270) {
                mLandscape = true;
            }
        }
        mContext = context;
    }

    public BaseDialog(Context context) {
        this(context, false);
    }

    public BaseDialog(Context context, boolean cancelable) {
        // Looks up the style named ZeusDialogTheme in the app's own package at run time;
        // getIdentifier returns 0 when no such style exists.
        this(context, context.getResources().getIdentifier("ZeusDialogTheme", "style", context.getPackageName()), cancelable);
    }

    protected int dp2px(Context context, float dpVal) {
        // Adds 0.5 before truncating so the value rounds to the nearest pixel, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the dialog is cancelable, the Dialog defaults are left as they are.
        if (!mCancelable) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }
}
