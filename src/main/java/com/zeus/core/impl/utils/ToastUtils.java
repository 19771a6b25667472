/*
 * Shows long-duration toasts with the SDK's stored context: a plain system toast, or a centred,
 * padded white text view styled with the zeus_shape_toast_bg drawable when the app provides one.
 * Both calls do nothing when that context is null; the custom toast also skips empty text.
 */
package com.zeus.core.impl.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.zeus.core.impl.ZeusSDK;

/**
 * 通知工具类
 */
public final class ToastUtils {


    /**
     * 显示自定义Toast
     */
    public static void showCustomToast(String content) {
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null && !TextUtils.isEmpty(content)) {
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_LONG);
            TextView tvToast = new TextView(context);
            tvToast.setPadding(40, 30, 40, 30);
            tvToast.setGravity(Gravity.CENTER);
            // getIdentifier returns 0 when the drawable is not in the app's resources, and the
            // view then keeps its default background.
            int bgResId = context.getResources().getIdentifier("zeus_shape_toast_bg",
                    "drawable", context.getPackageName());
            if (bgResId != 0) {
                tvToast.setBackgroundResource(bgResId);
            }
            tvToast.setText(content);
            tvToast.setTextSize(15);
            tvToast.setTextColor(Color.WHITE);
            toast.setView(tvToast);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 显示原生toast
     */
    public static void showToast(String content) {
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            // Unlike showCustomToast, the content is not checked for emptiness.
            Toast.makeText(context, content, Toast.LENGTH_LONG).show();
        }
    }
}
