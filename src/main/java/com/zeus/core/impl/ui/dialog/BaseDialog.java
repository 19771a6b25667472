/*
 * Base for the SDK's dialogs. The constructor removes the title bar, makes the window background
 * transparent and decides once whether the screen is landscape. onCreate then makes the dialog
 * non-cancelable unless the dialog was built as cancelable. Subclasses read mLandscape and
 * mContext in their own constructors or lifecycle methods to size their windows. This works
 * because both fields are set before a subclass constructor body runs.
 */
package com.zeus.core.impl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Surface;
import android.view.Window;

import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.manager.PayManager;

public class BaseDialog extends Dialog {
    public static final String TAG = BaseDialog.class.getName();

    /**
     * Set only in the constructor. It is true when the display is wider than tall, or, outside the
     * one channel excluded by name, when the display rotation is 90 or 270 degrees.
     */
    protected boolean mLandscape = false;
    protected boolean mCancelable;

    public Context mContext;
    public BaseDialog(Context context) {
        this(context, false);
    }

    public BaseDialog(Context context, int theme) {
        this(context, theme, false);
    }

    public BaseDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);

        mCancelable = cancelable;

        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Example: 2340 by 1080 pixels is landscape at once, while 1080 by 2340 falls through to
        // the rotation check.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int height = getContext().getResources().getDisplayMetrics().heightPixels;

        LogUtils.d(TAG, "[BaseDialog] width=" + width + ",height=" + height);

        if (width > height) {
            mLandscape = true;
        } else if (null != window && !"migu".equals(PayManager.getInstance().getChannel())) {
            int orientation = window.getWindowManager().getDefaultDisplay().getOrientation();
            LogUtils.d(TAG, "[orientation] " + orientation);

            if (orientation == Surface.ROTATION_90
                    || orientation == Surface.ROTATION_270) {
                mLandscape = true;
            }
        }

        LogUtils.d(TAG, "[mLandscape] " + mLandscape);

        mContext = context;
    }

    public BaseDialog(Context context, boolean cancelable) {
        // getIdentifier returns 0 when no style of that name exists in the app package.
        this(context, context.getResources().getIdentifier("ZeusDialogTheme", "style", context.getPackageName()), cancelable);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    protected int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When cancelable is true nothing is changed here, so the Dialog defaults apply.
        if (mCancelable == false) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }
}
