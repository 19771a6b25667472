/*
 * Sets the window feature and flags in onCreate before super.onCreate and before any content view,
 * since requestWindowFeature has to come before content is added; subclasses inherit this setup.
 */
package com.zeus.ads.api.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * 全屏的Activity：无标题、全屏、保持亮屏
 */
public class ZeusFullScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }
}
