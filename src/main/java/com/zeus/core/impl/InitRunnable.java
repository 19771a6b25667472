/*
 * Starts the platform from an activity. Each run refreshes the weak activity reference, the static
 * init listener and the application context. Only the first run builds the exit dialog,
 * initializes core, analytics, components and debug logging, and schedules PrivacyPolicyRunnable
 * after the platform delay. Every run may then show a warning toast and passes the activity's
 * launch intent to the game-center handler.
 */
package com.zeus.core.impl;

import android.app.Activity;

import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.core.impl.component.CoreComponentInitializer;
import com.zeus.core.impl.internal.exit.ExitGameDialog;
import com.zeus.core.impl.internal.init.CoreInitializer;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.user.impl.intent.GameCenterPrivilege;

import java.lang.ref.WeakReference;

class InitRunnable implements Runnable {
    final ZeusPlatformImpl platform;
    final Activity activity;
    final OnZeusInitListener listener;

    InitRunnable(ZeusPlatformImpl platform, Activity activity, OnZeusInitListener listener) {
        this.platform = platform;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Held weakly so the platform does not keep a finished activity alive.
        platform.mActivity = new WeakReference<>(activity);
        ZeusPlatformImpl.sOnZeusInitListener = listener;
        platform.mContext = activity.getApplicationContext();
        // mInit is set only after every setup step below, so an exception partway leaves it false
        // and a later run repeats the whole sequence.
        if (!platform.mInit) {
            // 初始化游戏退出界面
            platform.mExitGame = new ExitGameDialog(activity);

            boolean initResult = ZeusCore.init(platform.mContext);
            LogUtils.i(ZeusPlatformImpl.TAG, "[ZeusCoreInitResult] " + initResult);
            CoreInitializer.init();

            AnalyticsManager.getInstance().init();
            CoreComponentInitializer.init();

            DebugLogManager.init();
            // 延迟后执行隐私保护声明逻辑
            ZeusSDK.getInstance().runOnMainThread(new PrivacyPolicyRunnable(this), platform.getDelayTime());

            platform.mInit = true;
            LogUtils.d(ZeusPlatformImpl.TAG, "[zeus platform init finish] ");
        }

        // Packaged builds skip both warnings; the test-environment toast takes precedence over the
        // debug-mode one.
        if (!ZeusSDK.getInstance().isNeedPackage()) {
            if (ZeusSDK.getInstance().isTestEnv()) {
                ToastUtils.showToast("请注意!!!当前连接的是测试环境，请不要发布!");
            } else if (ZeusSDK.getInstance().isDebugMode()) {
                ToastUtils.showToast("调试模式，仅作测试，请不要发布!");
            }
        }
        GameCenterPrivilege.handleStartIntent(activity.getIntent());
    }
}
