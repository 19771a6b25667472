/*
 * Holds one process-wide WeChat API handle, its app id and the game's callback. init must run
 * before login: login without a handle reports a failure instead of sending anything. login sends
 * a SendAuth request. WeChat's answer comes back through onLoginSuccess, onLoginFailed or
 * onLoginCancel, which forward to the callback given at init. release unregisters and drops both
 * the handle and the callback, so any answer arriving afterwards is silently dropped.
 */
package com.zeus.user.wx;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zeus.core.api.ZeusCode;
import com.zeus.log.api.LogUtils;

/**
 * WeChat auth through the open SDK. LoginManager sets it up and starts the request;
 * ZeusWXEntryActivity (the app's .wxapi.WXEntryActivity) brings back WeChat's answer.
 */
public class WXLoginHelper {

    private static final String TAG = WXLoginHelper.class.getName();

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final WXLoginHelper sInstance = new WXLoginHelper();

    private IWXAPI mWXApi;

    private String mAppId;

    private WXLoginCallback mCallback;

    public static WXLoginHelper getInstance() {
        return sInstance;
    }

    public void init(Context context, String wxAppId, WXLoginCallback callback) {
        mAppId = wxAppId;
        mCallback = callback;
        // The application context is used, so the handle holds no activity, whatever context the
        // caller passes.
        mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), wxAppId, true);
        mWXApi.registerApp(wxAppId);
    }

    public void release() {
        if (mWXApi != null) {
            mWXApi.unregisterApp();
            mWXApi.detach();
            mWXApi = null;
        }
        // The callback is cleared even when init never ran.
        mCallback = null;
    }

    public String getAppId() {
        return mAppId;
    }

    public boolean isWXAppInstalled() {
        // Returns false before init or after release, without asking WeChat.
        return mWXApi != null && mWXApi.isWXAppInstalled();
    }

    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state carries the send time, so each request has its own tag, such as zeus_wx_login_
        // followed by the milliseconds.
        req.state = "zeus_wx_login_" + System.currentTimeMillis();
        // A missing handle and a refused sendReq both end in an immediate, synchronous
        // onLoginFailed with CODE_WX_LOGIN_FAILED.
        boolean sent = mWXApi != null && mWXApi.sendReq(req);
        LogUtils.d(TAG, "[login] sent=" + sent);
        if (!sent) {
            onLoginFailed(ZeusCode.CODE_WX_LOGIN_FAILED, "send auth request failed");
        }
    }

    public void onLoginSuccess(String code) {
        // After release the callback is null, so late answers reach no one.
        if (mCallback != null) {
            mCallback.loginSuccess(code);
        }
    }

    public void onLoginFailed(int code, String err) {
        if (mCallback != null) {
            mCallback.loginFailed(code, err);
        }
    }

    public void onLoginCancel() {
        if (mCallback != null) {
            mCallback.loginCancel();
        }
    }
}
