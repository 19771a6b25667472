/*
 * Shows the login chooser, a screen with QQ, WeChat and cancel buttons that passes the chosen
 * action to the LoginManager singleton. Back, Home and a touch outside cannot close it, so only
 * one of the three buttons ends it. The layout and view ids are looked up by name at run time, so
 * the host app's resources must contain them.
 */
package com.zeus.user.api.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.user.api.LoginManager;

public class LoginActivity extends Activity {


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Returning true consumes Back and Home so neither reaches the default handling; every
        // other key passes through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only from Android P on is the window laid out full screen and allowed into the
        // short-edge display cutout area; layoutInDisplayCutoutMode exists only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a touch outside the window from finishing the activity.
        setFinishOnTouchOutside(false);
        setContentView(getResources().getIdentifier("zeus_user_login_layout", "layout", getPackageName()));
        //获取控件，绑定事件
        ImageView qqImageView = findViewById(getResources().getIdentifier("zeus_user_login_qq", "id", getPackageName()));
        ImageView wxImageView = findViewById(getResources().getIdentifier("zeus_user_login_wx", "id", getPackageName()));
        ImageView cancelImageView = findViewById(getResources().getIdentifier("zeus_user_login_cancel", "id", getPackageName()));
        qqImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen is finished before the QQ login starts; when QQ is missing, only a
                // toast is shown and the screen stays open. The WeChat button follows the same
                // pattern.
                if (LoginManager.getInstance().isQQAppInstalled()){
                    finish();
                    LoginManager.getInstance().qqLogin();
                }else {
                    ToastUtils.showToast("您的设备未安装QQ客户端!");
                }
            }
        });

        wxImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginManager.getInstance().isWXAppInstalled()){
                    finish();
                    LoginManager.getInstance().wxLogin();
                }else {
                    ToastUtils.showToast("您的设备未安装微信客户端!");
                }
            }
        });

        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                LoginManager.getInstance().cancel();
            }
        });
    }
}
