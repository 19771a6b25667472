/*
 * Drives one pending login at a time: init registers a WX callback with WXLoginHelper, login
 * either starts WX login directly or opens LoginActivity, and the callback reports the result to
 * the single stored LoginListener. The choice in login depends on the platform saved in ZeusCache
 * after the last WX success; failure and cancel delete that record. Every path that notifies the
 * stored listener clears it right after, so each stored listener hears at most one outcome. init
 * must have been called with a non-empty WX app id first, otherwise login and wxLogin(listener)
 * report code -1 at once.
 */
package com.zeus.user.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;
import com.zeus.user.wx.WXLoginCallback;
import com.zeus.user.wx.WXLoginHelper;
import com.zeus.user.api.activity.LoginActivity;
import com.zeus.user.api.entity.ZeusLoginInfo;

public class LoginManager {

    private static final String TAG = LoginManager.class.getName();

    /**
     * Double-checked locking in getInstance; volatile makes the constructed instance visible to
     * threads that skip the synchronized block.
     */
    private static volatile LoginManager sInstance;
    private static final Object LOCK = new Object();

    /**
     * Becomes true only when init gets a non-empty WX app id, and nothing resets it.
     */
    private boolean mInitialized;

    /**
     * Listener of the login in progress; each login or wxLogin(listener) call replaces it, so only
     * the most recent caller is notified.
     */
    private LoginListener mListener;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new LoginManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, String qqAppId, String wxAppId) {
        LogUtils.d(TAG, "[init] qqAppId=" + qqAppId + ",wxAppId=" + wxAppId);
        // With an empty WX app id no callback is registered and mInitialized stays false, so later
        // logins fail with "is no init".
        if (!TextUtils.isEmpty(wxAppId)) {
            mInitialized = true;
            WXLoginHelper.getInstance().init(context, wxAppId, new WXLoginCallback() {
                @Override
                public void loginSuccess(final String wxCode) {
                    ZeusLoginInfo loginInfo = new ZeusLoginInfo();
                    loginInfo.platform = ZeusLoginInfo.PLATFORM_WX;
                    loginInfo.wx_code = wxCode;
                    // 记录登录成功的方式，下次登录时据此优先选择登录方式
                    ZeusCache.getInstance().saveInt("zeus_user_login_record", ZeusLoginInfo.PLATFORM_WX);
                    if (mListener != null) {
                        mListener.onSuccess(loginInfo);
                        mListener = null;
                    }
                }

                @Override
                public void loginFailed(int code, String err) {
                    // Dropping the record on failure or cancel means the next login opens
                    // LoginActivity instead of going straight to WX.
                    ZeusCache.getInstance().delete("zeus_user_login_record");
                    if (mListener != null) {
                        mListener.onFailed(code, err);
                        mListener = null;
                    }
                }

                @Override
                public void loginCancel() {
                    ZeusCache.getInstance().delete("zeus_user_login_record");
                    // cancel() both notifies and clears the stored listener, matching the other
                    // two branches.
                    cancel();
                }
            });
        }
    }

    /**
     * The pending listener is dropped without any callback, so a login still in progress reports
     * nothing.
     */
    public void destroy() {
        WXLoginHelper.getInstance().release();
        mListener = null;
    }

    public boolean isQQAppInstalled() {
        return false;
    }

    public boolean isWXAppInstalled() {
        return WXLoginHelper.getInstance().isWXAppInstalled();
    }

    /**
     * Calling this twice notifies only once, because the listener is cleared after the first call;
     * with no pending listener it does nothing.
     */
    public void cancel() {
        if (mListener != null) {
            mListener.onCancel();
            mListener = null;
        }
    }

    public void wxLogin() {
        WXLoginHelper.getInstance().login();
    }

    /**
     * Unlike login, this skips the saved-platform check and needs no Activity, but it uses the
     * same init gate.
     */
    public void wxLogin(LoginListener listener) {
        if (mInitialized) {
            this.mListener = listener;
            WXLoginHelper.getInstance().login();
        } else {
            if (listener != null) {
                listener.onFailed(-1, "is no init");
            }
        }
    }

    public void qqLogin() {
    }

    /**
     * The listener is stored before branching, so a later WX callback or cancel() reaches it. For
     * example, if the record holds PLATFORM_WX and the WX app is installed, wxLogin runs; any
     * other stored value, or no WX app, opens LoginActivity.
     */
    public void login(Activity activity, LoginListener listener) {
        if (activity != null) {
            if (mInitialized) {
                this.mListener = listener;
                int platform = ZeusCache.getInstance().getInt("zeus_user_login_record");
                LogUtils.d(TAG, "[record login platform] " + platform);
                if (platform == ZeusLoginInfo.PLATFORM_WX && isWXAppInstalled()) {
                    wxLogin();
                } else {
                    startLoginActivity(activity);
                }
            } else {
                if (listener != null) {
                    listener.onFailed(-1, "is no init");
                }
            }
        } else {
            if (listener != null) {
                listener.onFailed(-1, "activity is null");
            }
        }
    }

    /**
     * login only calls this with a non-null activity; the else branch reports failure through the
     * stored listener.
     */
    private void startLoginActivity(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else {
            if (mListener != null) {
                mListener.onFailed(-1, "activity is null");
            }
        }
    }
}
