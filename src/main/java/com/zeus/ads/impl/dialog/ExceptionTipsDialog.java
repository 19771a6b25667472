/*
 * Error-tips dialog that is centred and sized to 70% of a screen dimension, inflated from a layout
 * looked up by name at runtime, with a button that exits the app through ExitClickListener.
 */
package com.zeus.ads.impl.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zeus.core.impl.ui.dialog.BaseDialog;

/**
 * 描述：异常提示对话框
 */
public class ExceptionTipsDialog extends BaseDialog {
    public ExceptionTipsDialog(Context context) {
        super(context, false);
        // getWindow can return null, so the wrap-content and centre settings are applied only when
        // a window exists.
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (null != layoutParams) {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after setContentView, so this width replaces the WRAP_CONTENT width set in the
        // constructor while the height stays wrap-content.
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // When mLandscape is set the width is taken from heightPixels, e.g. 1080 * 0.7 * 17 /
            // 17 = 756 px; the * 17 / 17 leaves the value unchanged.
            if (mLandscape) {
                layoutParams.width = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.7 * 17 / 17);
            } else {
                // Portrait uses the screen width, e.g. 1080 * 0.7 = 756 px after the int cast
                // truncates.
                layoutParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.7);
            }
            window.setAttributes(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 when no layout of this name exists in the app package, and
        // inflating id 0 throws.
        setContentView(LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_ads_dialog_exception_tips", "layout", mContext.getPackageName()), null, false));
        // The layout must hold a view with this id; otherwise findViewById returns null and the
        // next line throws.
        TextView exit = findViewById(mContext.getResources().getIdentifier("zeus_ads_tips_btn", "id", mContext.getPackageName()));
        exit.setOnClickListener(new ExitClickListener(this));
    }
}
