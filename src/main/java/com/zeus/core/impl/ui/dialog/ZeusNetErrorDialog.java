/*
 * Shows a non-cancelable, centered network-error dialog whose button opens the wireless settings
 * through NetworkUtils. The layout is set in onCreate on first show. The setContentView call there
 * triggers onContentChanged, which replaces the wrap-content width set in the constructor. The new
 * width is 70% of screen height in landscape and 70% of screen width otherwise.
 */
package com.zeus.core.impl.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.impl.utils.NetworkUtils;

public class ZeusNetErrorDialog extends BaseDialog {

    public ZeusNetErrorDialog(Context context) {
        super(context, false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            if (wl != null) {
                wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                wl.gravity = Gravity.CENTER;
                window.setAttributes(wl);
            }
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();

            // Example: a 2340 by 1080 landscape screen gives 0.7 × 1080 = 756 pixels wide, and the
            // height stays wrap-content.
            if (mLandscape) {
                wl.width = (int) (0.7 * mContext.getResources().getDisplayMetrics().heightPixels * 17 / 17);
            } else {
                wl.width = (int) (0.7 * mContext.getResources().getDisplayMetrics().widthPixels);
            }

            window.setAttributes(wl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The cast requires the layout's root to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout layout = (LinearLayout)inflater.inflate(mContext.getResources().getIdentifier("zeus_dialog_net_error","layout",mContext.getPackageName()),null,false);
        this.setContentView(layout);

        TextView btn = findViewById(mContext.getResources().getIdentifier("zeus_net_error_btn","id",mContext.getPackageName()));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so it is still showing when the user comes
                // back from settings.
                NetworkUtils.toWirelessSettings(mContext);
            }
        });
    }
}
