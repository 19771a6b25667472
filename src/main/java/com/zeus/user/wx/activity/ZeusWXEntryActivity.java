/*
 * Activity that the WeChat OpenSDK opens to deliver a login response. onCreate builds an IWXAPI
 * with the app id from WXLoginHelper and hands the launching intent to it, and onNewIntent does
 * the same for later intents. The SDK then calls onResp, which maps the auth result onto
 * WXLoginHelper's cancel, success or failure calls and finishes the activity, so each response
 * leads to at most one of those calls.
 */
package com.zeus.user.wx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zeus.log.api.LogUtils;
import com.zeus.user.wx.WXLoginHelper;

/**
 * 微信登录回调界面
 */

public class ZeusWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private final static String logTag = ZeusWXEntryActivity.class.getName();

    /**
     * Set in onCreate and reused by onNewIntent to decode intents delivered to an activity that is
     * already running.
     */
    private IWXAPI wxApi;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // requestWindowFeature must run before any content is set, which is why it comes straight
        // after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            String wxAppId = WXLoginHelper.getInstance().getAppId();
            LogUtils.d(logTag, "[WX APP ID] " + wxAppId);
            // The false argument turns off the OpenSDK's signature check for this API instance.
            wxApi = WXAPIFactory.createWXAPI(this, wxAppId, false);
            wxApi.handleIntent(getIntent(), this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent instead of the one that
        // started the activity.
        setIntent(intent);
        try {
            wxApi.handleIntent(intent, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * 微信登录回调处理
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // Only auth responses are handled; every other response type goes straight to finish.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            switch (authResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    LogUtils.d(logTag, "[用户取消] ");
                    WXLoginHelper.getInstance().onLoginCancel();
                    break;
                // A denial is reported the same way as a cancel, so the login side cannot tell the
                // two apart.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    LogUtils.d(logTag, "[用户拒绝授权] ");
                    WXLoginHelper.getInstance().onLoginCancel();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // String.valueOf turns a null code into the text null rather than passing null
                    // on.
                    String code = String.valueOf(authResp.code);
                    LogUtils.d(logTag, "[wx login success] ");
                    WXLoginHelper.getInstance().onLoginSuccess(code);
                    break;
                default:
                    // Any other error code goes to the failure path with the SDK's own code and
                    // message.
                    WXLoginHelper.getInstance().onLoginFailed(authResp.errCode, authResp.errStr);
                    break;
            }
        }
        // Finishing on every response, whether handled or not, stops this helper activity from
        // staying on screen after the login flow ends.
        finish();
    }
}
