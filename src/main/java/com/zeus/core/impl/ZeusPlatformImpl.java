/*
 * Implements the IZeusPlatform entry points a game calls: initialization, the exit flow, user and
 * config queries, permissions, contact shortcuts and sensitive-word checking. Most methods
 * delegate to ZeusSDK, GameConfig or feature managers. Work that must reach the caller on the UI
 * side is wrapped in Runnable classes from this package that receive this instance, and is posted
 * to the main thread through ZeusSDK.runOnMainThread; the fields are package-private so those
 * classes can read them. Sensitive-word checking filters input locally first, then consults a
 * per-instance cache of earlier failures, and only then asks SensitiveWordsChecker.
 */
package com.zeus.core.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.core.api.base.ContentType;
import com.zeus.core.api.base.IZeusPlatform;
import com.zeus.core.api.base.OnGameExitListener;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.api.base.OnSensitiveWordsCheckListener;
import com.zeus.core.api.base.OnShowGameExitUI;
import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.core.impl.base.LogResult;
import com.zeus.core.impl.base.LogType;
import com.zeus.core.impl.internal.app.ApplicationHolder;
import com.zeus.core.impl.internal.config.GameConfig;
import com.zeus.core.impl.internal.exit.ExitGameDialog;
import com.zeus.core.impl.internal.exit.ExitGameTipsConfig;
import com.zeus.core.impl.internal.market.CommentDialogManager;
import com.zeus.core.impl.internal.sensitive.SensitiveWordsChecker;
import com.zeus.core.impl.permission.PermissionManager;
import com.zeus.core.impl.storage.SwitchManager;
import com.zeus.core.impl.usercenter.UserCenterLauncher;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.core.impl.utils.ZeusUtils;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ZeusPlatformImpl implements IZeusPlatform {

    static final String TAG = ZeusPlatformImpl.class.getName();

    boolean mInit;

    /**
     * Held weakly so this object does not keep an Activity alive; getActivity returns null if it
     * was never set or has been collected.
     */
    WeakReference<Activity> mActivity;

    Context mContext;

    ExitGameDialog mExitGame;


    /**
     * Failure messages keyed by the exact content string; a non-empty entry lets
     * sensitiveWordsCheck answer without calling SensitiveWordsChecker.
     */
    Map<String, String> sensitiveWordsCheckError = new HashMap<>();
    /**
     * Static, so one listener slot is shared by every instance of this class.
     */
    public static OnZeusInitListener sOnZeusInitListener;

    @Override
    public void init(Activity activity) {
        init(activity, null);
    }

    @Override
    public void init(final Activity activity, final OnZeusInitListener onZeusInitListener) {
        LogUtils.d(TAG, "[zeus platform impl init] v4.0.7");
        LogUtils.d(TAG, "ZEUS_CORE_IMPL_VERSION_CODE=40007");
        // Fails fast on the caller's thread; the remaining initialization happens later on the
        // main thread.
        if (activity == null) {
            throw new NullPointerException("activity is null.");
        }
        // If ZeusSDK.init has not yet created its main-thread Handler, runOnMainThread drops this
        // runnable and initialization does not start.
        ZeusSDK.getInstance().runOnMainThread(new InitRunnable(this, activity, onZeusInitListener));
    }


    /**
     * Chooses a delay in milliseconds from a case-sensitive game-name prefix, checking "ark"
     * before "motorider": "arkfoo" gives 1000, "motoriderX" gives 5000, and any other name 3000.
     */
    final long getDelayTime() {

        long delay = 3000L;
        if (ZeusSDK.getInstance().getGameName().startsWith("ark")) {
            delay = 1000L;
        } else if (ZeusSDK.getInstance().getGameName().startsWith("motorider")) {
            delay = 5000L;
        }
        return delay;

    }


    @Override
    public void showUserCenter(Activity activity) {
        UserCenterLauncher.show(activity);
    }

    @Override
    public boolean isTestEnv() {
        return GameConfig.isTestEnv();
    }

    @Override
    public String getChannelName() {
        return ZeusSDK.getInstance().getChannelName();
    }

    @Override
    public boolean isNeedPackage() {
        return ZeusSDK.getInstance().isNeedPackage();
    }

    @Override
    public boolean isInit() {
        return mInit;
    }

    @Override
    public Activity getActivity() {
        return mActivity != null ? mActivity.get() : null;
    }

    @Override
    public void exitGame() {
        handleGameExit(null);
    }

    /**
     * Shared by all three exitGame overloads: records the request in the debug log, then posts
     * ExitGameRunnable so the exit handling, with or without the caller's OnShowGameExitUI, runs
     * on the main thread.
     */
    private void handleGameExit(OnShowGameExitUI onShowGameExitUI) {
        LogUtils.d(TAG, "[exit game] " + onShowGameExitUI);
        DebugLogManager.log(LogType.EXIT_GAME, LogResult.OK, "exitGame");
        ZeusSDK.getInstance().runOnMainThread(new ExitGameRunnable(this, onShowGameExitUI));
    }


    @Override
    public void exitGame(OnGameExitListener onGameExitListener) {
        // The listener is stored globally in ApplicationHolder, not passed along, so it replaces
        // any listener set by an earlier call.
        ApplicationHolder.setOnGameExitListener(onGameExitListener);
        handleGameExit(null);
    }


    @Override
    public void exitGame(OnShowGameExitUI onShowGameExitUI) {
        handleGameExit(onShowGameExitUI);
    }

    @Override
    public void setExitGameTipsText(String text) {
        // Static field, so the text is shared across all instances rather than held per platform
        // object.
        ExitGameTipsConfig.tipsText = text;
    }

    @Override
    public void callPhone(String phoneNumber) {
        ZeusUtils.callPhone(phoneNumber);
    }

    @Override
    public boolean skipQQChat(String qq) {
        return ZeusUtils.skipQQChat(qq);
    }

    @Override
    public boolean joinQQGroup(String key) {
        return ZeusUtils.joinQQGroup(key);
    }

    @Override
    public void skipWeiChat(String chatId) {
        ZeusUtils.skipWeiChat(chatId);
    }

    @Override
    public void addPermission(String permission) {
        PermissionManager.addPermission(permission);
    }

    @Override
    public String getUserName() {
        return ZeusSDK.getInstance().getUserName();
    }

    @Override
    public long getUserId() {
        return ZeusSDK.getInstance().getUserId();
    }

    @Override
    public long getStandardTime() {
        return DateUtils.getCurrentTimeMillis();
    }

    @Override
    public String getCustomParam() {
        return GameConfig.getCustomParam();
    }

    @Override
    public boolean getSwitchState(String key) {
        return SwitchManager.isSwitchOn(key);
    }

    @Override
    public String getZeusSdkVersionName() {
        return ZeusSDK.getInstance().getSdkVersionName();
    }

    @Override
    public int getZeusSdkVersionCode() {
        return ZeusSDK.getInstance().getSdkVersionCode();
    }

    @Override
    public void gotoMarket(OnRewardCallback onRewardCallback) {
        CommentDialogManager.getInstance().gotoMarket(onRewardCallback);
    }

    @Override
    public void sensitiveWordsCheck(final String content, ContentType contentType, OnSensitiveWordsCheckListener onSensitiveWordsCheckListener) {
        // Empty or null content, or a null content type, ends with the parameter-error callback;
        // like every early exit in this method, the listener is called later on the main thread,
        // never inside this call.
        if (TextUtils.isEmpty(content) || contentType == null) {
            ZeusSDK.getInstance().runOnMainThread(new SensitiveParamsErrorRunnable(this, onSensitiveWordsCheckListener));
            return;
        }

        LogUtils.d(TAG, "[sensitiveWordsCheck] " + content);
        // 检查是否有特殊字符，有特殊字符，不调接口 直接返回
        String pattern = "[\\u4E00-\\u9FFF\\u3400-\\u4DBF\\uF900-\\uFAFF\\uFF00-\\uFFEF\\u3000-\\u303F\\uFE30-\\uFE4F" +
                "\\\u00b7A-Za-z0-9\\,\\.\\/\\`\\\uff0c\\\u3002\\\u3001\\~\\!\\@\\#\\$\\%\\^\\&\\*\\(\\)\\_\\+\\=\\:\\|" +
                "\\\u201d\\\u201c\\\u2018\\\u2019\\\u300a\\\u300b\\\uff1f\\?\\\uff01\\\uff08\\\uff09\\\uff1b\\;\\'\\}" +
                "\\{\\ \\/\\>\\<\\\u2026\\\uffe5\\\u3010\\\u3011\\]\\[\"'\\-]+";
        // matches() requires the whole string to be one or more characters from the allowed class
        // of CJK and full-width blocks, ASCII letters, digits and listed punctuation, so a single
        // outside character, such as an emoji, fails locally and records an analytics event with
        // no server request.
        if (!Pattern.compile(pattern).matcher(content).matches()) {
            AnalyticsManager.getInstance().trackEvent("sensitive_words_check_failed", content, contentType.toString(), "包含特殊文字");
            ZeusSDK.getInstance().runOnMainThread(new SensitiveCheckFailRunnable(this, onSensitiveWordsCheckListener));
            return;
        }

        // 检查缓存里是否有此检查失败记录，有 直接返回
        String errorMsg = sensitiveWordsCheckError.get(content);
        // Only a non-empty cached message counts; an absent entry or an empty string falls through
        // to the server check.
        if (!TextUtils.isEmpty(errorMsg)) {
            ZeusSDK.getInstance().runOnMainThread(new SensitiveCheckFailMessageRunnable(this, onSensitiveWordsCheckListener, errorMsg));
            return;
        }

        // 都没有，调接口检测
        SensitiveWordsChecker.check(content, contentType, new SensitiveWordsRequestCallback(this, onSensitiveWordsCheckListener, content));
    }
}
