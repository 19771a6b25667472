/*
 * Builds a configurable alert whose title, message, web page and confirm, cancel and close
 * controls each appear only when given. Callers fill a Builder and call build(), which hands the
 * Builder to the private constructor. The constructor copies every value, inflates the layout at a
 * size fixed by orientation and wires the views in initView. It then sets the window to wrap that
 * content and centers it. Confirm dismisses only when asked to, while cancel and close always
 * dismiss after their listener runs.
 */
package com.zeus.core.impl.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

public class ZeusDefaultDialog extends BaseDialog {
    private CharSequence title;
    private CharSequence message;
    private String url;
    private CharSequence confirmButtonText;
    /**
     * Set by the Builder; when false, the dialog stays open after confirm so the listener can
     * decide what happens.
     */
    private boolean confirmButtonDismissDialog;
    private CharSequence cancelButtonText;
    private OnClickListener confirmClickListener;
    private OnClickListener cancelClickListener;
    private OnClickListener closeClickListener;
    private boolean isShowClose = false;

    private ZeusDefaultDialog(Context context, Builder builder) {
        // builder.cancelable defaults to false, which makes BaseDialog.onCreate block cancel by
        // back or by an outside tap.
        super(context, builder.cancelable);
        title = builder.title;
        message = builder.message;
        url = builder.url;
        confirmButtonText = builder.confirmButtonText;
        confirmButtonDismissDialog = builder.confirmButtonDismissDialog;
        cancelButtonText = builder.cancelButtonText;
        confirmClickListener = builder.confirmClickListener;
        cancelClickListener = builder.cancelClickListener;
        closeClickListener = builder.closeClickListener;
        isShowClose = builder.isShowClose;
        // Inflated with no parent, so its size comes only from the LayoutParams passed to
        // addContentView.
        View view = View.inflate(context, context.getResources().getIdentifier("zeus_dialog_default", "layout", context.getPackageName()), null);
        int width = 0;
        int height = 0;

        // In landscape, height is 80% of screen height and width keeps a 23:21 ratio, so a
        // 1080-pixel-tall screen gives 946 by 864. In portrait, width is 90% of screen width and
        // height keeps 21:20, so a 1080-pixel-wide screen gives 972 by 1020. Integer division
        // drops the fractions.
        if (mLandscape) {
            height = (int) (0.8 * mContext.getResources().getDisplayMetrics().heightPixels);
            width = height * 23 / 21;
        } else {
            width = (int) (0.9 * mContext.getResources().getDisplayMetrics().widthPixels);
            height = width * 21 / 20;
        }

        // Must come before initView, whose findViewById calls need the inflated views attached.
        addContentView(view, new ViewGroup.LayoutParams(width, height));

        initView(context);

        // The window wraps the fixed-size content instead of filling the screen, and sits
        // centered.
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

    /**
     * Each view is looked up by resource name, so every id below must exist in the layout or the
     * next call on that view throws on null. Empty or null text hides the matching view with GONE,
     * which also removes the space it took.
     */
    private void initView(Context context) {
        TextView titleTextView = findViewById(context.getResources().getIdentifier("zeus_dialog_default_title", "id", context.getPackageName()));
        if (TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }

        TextView messageTextView = findViewById(context.getResources().getIdentifier("zeus_dialog_default_content", "id", context.getPackageName()));
        if (TextUtils.isEmpty(message)) {
            messageTextView.setVisibility(View.GONE);
        } else {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(message);
        }

        WebView webView = findViewById(context.getResources().getIdentifier("zeus_dialog_default_web", "id", context.getPackageName()));

        // The page loads with JavaScript, file, content and geolocation access all off.
        webView.getSettings().setJavaScriptEnabled(false);
        //禁用密码保存API
        webView.getSettings().setSavePassword(false);
        //禁用文件访问API
        webView.getSettings().setAllowFileAccess(false);
        // Removing an interface name that is not registered has no effect.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        //防止跨域请求
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.getSettings().setGeolocationEnabled(false);
        webView.getSettings().setAllowContentAccess(false);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // Page loading starts here, during construction, before the dialog is shown.
        if (TextUtils.isEmpty(url)) {
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }

        TextView confirmButtonTextView = findViewById(context.getResources().getIdentifier("zeus_dialog_default_btn_confirm", "id", context.getPackageName()));
        if (TextUtils.isEmpty(confirmButtonText)) {
            confirmButtonTextView.setVisibility(View.GONE);
        } else {
            confirmButtonTextView.setVisibility(View.VISIBLE);
            confirmButtonTextView.setText(confirmButtonText);
        }
        // The listener is attached even when the button is hidden. It runs first, and the dialog
        // then closes only if confirmButtonDismissDialog is true.
        confirmButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(ZeusDefaultDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                if (confirmButtonDismissDialog) {
                    ZeusDefaultDialog.this.dismiss();
                    ZeusDefaultDialog.this.cancel();
                }
            }
        });

        TextView cancelButtonTextView = findViewById(context.getResources().getIdentifier("zeus_dialog_default_btn_cancel", "id", context.getPackageName()));

        if (TextUtils.isEmpty(cancelButtonText)) {
            cancelButtonTextView.setVisibility(View.GONE);
        } else {
            cancelButtonTextView.setVisibility(View.VISIBLE);
            cancelButtonTextView.setText(cancelButtonText);
        }
        // Unlike confirm, cancel always closes the dialog after its listener returns.
        cancelButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(ZeusDefaultDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                ZeusDefaultDialog.this.dismiss();
                ZeusDefaultDialog.this.cancel();
            }
        });

        ImageView closeView = findViewById(context.getResources().getIdentifier("zeus_dialog_default_close", "id", context.getPackageName()));
        closeView.setVisibility(isShowClose ? View.VISIBLE : View.GONE);

        // Close reports BUTTON_NEGATIVE, as cancel does, so one listener used for both cannot tell
        // them apart by the code.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.onClick(ZeusDefaultDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                ZeusDefaultDialog.this.dismiss();
                ZeusDefaultDialog.this.cancel();
            }
        });
    }

    /**
     * Fields start null or false. Anything left unset keeps the matching view hidden and the
     * dialog non-cancelable.
     */
    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence message;
        private String url;
        private CharSequence confirmButtonText;
        private CharSequence cancelButtonText;
        private OnClickListener confirmClickListener;
        private OnClickListener cancelClickListener;
        private boolean cancelable;
        private boolean confirmButtonDismissDialog;
        private boolean isShowClose = false;
        private OnClickListener closeClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Shorthand that makes confirm close the dialog.
         */
        public Builder setConfirmButton(CharSequence text, OnClickListener listener) {
            return setConfirmButton(text, true, listener);
        }

        public Builder setConfirmButton(CharSequence text, boolean dismissDialog, OnClickListener listener) {
            this.confirmButtonText = text;
            this.confirmButtonDismissDialog = dismissDialog;
            this.confirmClickListener = listener;
            return this;
        }

        public Builder isShowClose(boolean isShow) {
            this.isShowClose = isShow;
            return this;
        }

        public Builder setCloseButtonListener(OnClickListener listener) {
            this.closeClickListener = listener;
            return this;
        }

        public Builder setCancelButton(CharSequence text, OnClickListener listener) {
            this.cancelButtonText = text;
            this.cancelClickListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog and starts loading its url, if one was set.
         */
        public ZeusDefaultDialog build() {
            return new ZeusDefaultDialog(context, this);
        }
    }
}
