/*
 * Shows a non-cancelable loading dialog with an optional caption and an image that spins while the
 * dialog is visible. The constructor inflates the layout by resource name and fills the caption.
 * It also builds one endless rotation, which the show listener starts and the dismiss listener
 * clears, so the spin runs only between show and dismiss.
 */
package com.zeus.core.impl.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zeus.log.api.LogUtils;

public class LoadingDialog extends BaseDialog {
    private static final String TAG = LoadingDialog.class.getName();

    private ImageView mLoadingImg;
    private Animation mAnimation;

    public LoadingDialog(Context context) {
        // A null caption leaves whatever text the layout defines.
        this(context, null);
    }

    public LoadingDialog(Context context, String contentText) {
        this(context, context.getResources().getIdentifier("zeus_loading_dialog_style", "style", context.getPackageName()), contentText);
    }

    public LoadingDialog(Context context, int theme, String contentText) {
        // Goes through BaseDialog with cancelable false, so BaseDialog.onCreate also blocks
        // cancel.
        super(context, theme);

        // requestFeature must run before the setContentView call below, or the window throws.
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        setContentView(context.getResources().getIdentifier("zeus_loading_layout", "layout", context.getPackageName()));
        setCancelable(false);
        setTitle(null);
        this.setCanceledOnTouchOutside(false);

        // findViewById returns null when the layout lacks this id, so the layout must provide it,
        // and the image id below as well.
        TextView contentView = findViewById(context.getResources().getIdentifier("zeus_loading_title", "id", context.getPackageName()));
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }

        mLoadingImg = findViewById(context.getResources().getIdentifier("zeus_loading_img", "id", context.getPackageName()));

        // Pivoting at half the view's own width and height spins the image around its centre: one
        // full turn every 1000 ms, at constant speed, forever.
        mAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setDuration(1000);
        mAnimation.setInterpolator(new LinearInterpolator());

        // A Dialog holds only one show listener and one dismiss listener. A caller that sets its
        // own replaces these, and the spinner then no longer starts or stops.
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                LogUtils.d(TAG, "[loading show] ");
                mLoadingImg.startAnimation(mAnimation);
            }
        });

        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils.d(TAG, "[loading dismiss] ");
                mLoadingImg.clearAnimation();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }
}
