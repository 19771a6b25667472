/*
 * Answers every pay, user, CD-key and platform call with fixed test results, so a game can run
 * without a real channel SDK. Logins and payments report success synchronously to the listener and
 * then show a toast, and exit calls post a toast to the main thread. CD keys are accepted only
 * from a fixed test list, and most other methods do nothing or return constants. The class keeps
 * no state between calls, so getters such as getUserId or getLoginInfo do not reflect an earlier
 * login.
 */
package com.zeus.defaultimpl;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.zeus.cdkey.api.IZeusCdkey;
import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.core.api.ZeusCode;
import com.zeus.core.api.base.ContentType;
import com.zeus.core.api.base.IZeusPlatform;
import com.zeus.core.api.base.OnGameExitListener;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.api.base.OnSensitiveWordsCheckListener;
import com.zeus.core.api.base.OnShowGameExitUI;
import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.core.api.base.ZeusApplication;
import com.zeus.core.api.proxy.ZeusApplicationProxy;
import com.zeus.pay.api.IZeusPay;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.user.api.IZeusUser;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.OnLogoutListener;
import com.zeus.user.api.OnSMSVerifyCodeListener;
import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.api.gift.entity.GiftBagInfo;
import com.zeus.user.api.privilege.OnGameCenterLaunchListener;

import java.util.List;

/**
 * Implements all four interfaces in one object, so a single instance can serve as pay, user,
 * CD-key and platform provider.
 */
public class DefaultPlatformImpl implements IZeusPay, IZeusUser, IZeusCdkey, IZeusPlatform {

    /**
     * Fixed test channel name.
     */
    @Override
    public String getChannelName() {
        return "test_channel";
    }

    /**
     * No activity is held, so this returns null.
     */
    @Override
    public Activity getActivity() {
        return null;
    }

    /**
     * Reports the fixed user "test123"/"test" with setDependableUserId(false) before the toast;
     * the toast is shown even with no listener and uses the passed activity as its context.
     */
    @Override
    public void login(Activity activity, OnLoginListener listener) {
        if (listener != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId("test123");
            userInfo.setUserName("test");
            userInfo.setDependableUserId(false);
            listener.onLoginSuccess(userInfo);
        }
        Toast.makeText(activity, "游戏母包，默认返回登录成功", Toast.LENGTH_LONG).show();
    }

    /**
     * Gives the same fixed result as login.
     */
    @Override
    public void guestLogin(Activity activity, OnLoginListener listener) {
        if (listener != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId("test123");
            userInfo.setUserName("test");
            userInfo.setDependableUserId(false);
            listener.onLoginSuccess(userInfo);
        }
        Toast.makeText(activity, "游戏母包，默认返回登录成功", Toast.LENGTH_LONG).show();
    }

    /**
     * Unlike login, marks the user with setDependableUserId(true), and shows no toast.
     */
    @Override
    public void bindAccount(Activity activity, OnLoginListener listener) {
        if (listener != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId("test123");
            userInfo.setUserName("test");
            userInfo.setDependableUserId(true);
            listener.onLoginSuccess(userInfo);
        }
    }

    @Override
    public void phoneLogin(String phoneNumber, String smsVerifyCode, OnLoginListener listener) {
        if (listener != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId("test123");
            userInfo.setUserName("test");
            userInfo.setDependableUserId(true);
            listener.onLoginSuccess(userInfo);
        }
    }

    @Override
    public void getSMSVerifyCode(String phoneNumber, OnSMSVerifyCodeListener listener) {
        // Reports success at once without sending anything.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void init(Activity activity) {
    }

    @Override
    public void init(Activity activity, OnZeusInitListener initListener) {
    }

    /**
     * Returns false even after init, because both init methods are empty.
     */
    @Override
    public boolean isInit() {
        return false;
    }

    @Override
    public long getStandardTime() {
        return 0;
    }

    @Override
    public int getGiveGoldNum(String userId) {
        return 0;
    }

    /**
     * Empty body, so the listener is never invoked and a caller waiting on it gets no callback;
     * getGiftBagList, queryGold and logout behave the same way.
     */
    @Override
    public void giveGold(String userId, int goldNum, OnGiveGoldListener listener) {

    }

    @Override
    public void giftBagSuccess(List<GiftBagInfo> unReceiveGift) {

    }

    @Override
    public void leisureGameSubject() {

    }

    @Override
    public void gameForum() {

    }

    @Override
    public void gameRecommend() {

    }

    @Override
    public void gameReceivePaySuccess(PayOrderInfo payOrderInfo) {

    }

    @Override
    public void queryPayOrderInfo(OnQueryPayOrderListener queryPayOrderListener) {
        // Reports failure with code -1 on every call, so no pending orders are ever returned.
        if (queryPayOrderListener != null) {
            queryPayOrderListener.onQueryFailed(-1, "default callback");
        }
    }

    @Override
    public void reportOrderComplete(PayOrderInfo order, boolean paySuccess) {

    }

    @Override
    public void getGiftBagList(String userId, String gameId, OnGiftBagListener listener) {

    }

    @Override
    public void sendGameInfo(int type, String extra) {

    }

    @Override
    public void submitPlayerInfo(ExtraPlayerInfo playerInfo) {

    }

    @Override
    public void setIsCustomLogin(boolean isCustomLogin) {

    }

    @Override
    public void addGameCenterLaunchListener(OnGameCenterLaunchListener listener) {

    }

    @Override
    public void launchGameCenter(Activity activity) {

    }

    @Override
    public boolean isSupportGameLaunchPrivilege() {
        return false;
    }

    @Override
    public boolean isSupportCustomLogin() {
        return false;
    }

    @Override
    public boolean isSupportBindAccount() {
        return false;
    }

    @Override
    public void setExitGameTipsText(String text) {

    }

    @Override
    public String getUserName() {
        return "test";
    }

    /**
     * Returns 0 regardless of the "test123" id handed out at login; getLoginInfo likewise returns
     * null.
     */
    @Override
    public long getUserId() {
        return 0;
    }

    @Override
    public String getCustomParam() {
        return null;
    }

    @Override
    public UserInfo getLoginInfo() {
        return null;
    }

    @Override
    public void callPhone(String phoneNum) {

    }

    @Override
    public boolean skipQQChat(String qq) {
        return false;
    }

    @Override
    public boolean joinQQGroup(String key) {
        return false;
    }

    @Override
    public void skipWeiChat(String biz) {

    }

    @Override
    public void showLoginUIEvent() {

    }

    /**
     * Every switch key reads as enabled.
     */
    @Override
    public boolean getSwitchState(String key) {
        return true;
    }

    /**
     * Fails with CODE_SENSITIVE_WORDS_CHECK_FAILED when source is empty or type is null; otherwise
     * the source comes back unchanged as the checked text, so "hello" with any type yields
     * onSuccess("hello"). With a null listener, nothing happens.
     */
    @Override
    public void sensitiveWordsCheck(String source, ContentType type, OnSensitiveWordsCheckListener listener) {
        if (TextUtils.isEmpty(source) || type == null) {
            if (listener != null) {
                listener.onFailed(ZeusCode.CODE_SENSITIVE_WORDS_CHECK_FAILED, "params error");
            }
            return;
        }
        if (listener != null) {
            listener.onSuccess(source);
        }
    }

    @Override
    public void queryGold(String userId, String gameId, OnQueryGoldListener listener) {

    }

    @Override
    public void logout(OnLogoutListener listener) {

    }

    /**
     * Both this and isTestEnv return true on every call.
     */
    @Override
    public boolean isNeedPackage() {
        return true;
    }

    @Override
    public boolean isTestEnv() {
        return true;
    }

    /**
     * No version information is available: the code is 0 and the name is null.
     */
    @Override
    public int getZeusSdkVersionCode() {
        return 0;
    }

    @Override
    public String getZeusSdkVersionName() {
        return null;
    }

    @Override
    public void gotoMarket(OnRewardCallback rewardCallback) {

    }

    @Override
    public void addPermission(String permission) {

    }

    @Override
    public void showUserCenter(Activity activity) {

    }

    /**
     * The toast is posted to the main thread and uses the application context, so this can be
     * called from any thread.
     */
    @Override
    public void exitGame() {
        ZeusApplicationProxy.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ZeusApplication.sContext, "游戏母包，调用退出游戏接口成功", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void exitGame(OnGameExitListener listener) {
        ZeusApplicationProxy.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ZeusApplication.sContext, "游戏母包，调用退出游戏接口成功", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Within the same main-thread run, shows the toast and then invokes showGameExitUI if one was
     * given.
     */
    @Override
    public void exitGame(OnShowGameExitUI showGameExitUI) {
        ZeusApplicationProxy.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ZeusApplication.sContext, "游戏母包，调用退出游戏接口成功", Toast.LENGTH_LONG).show();
                if (showGameExitUI != null) {
                    showGameExitUI.showGameExitUI();
                }
            }
        });
    }

    /**
     * Builds a PayOrderInfo by copying the order id, product id, product name and developer
     * payload from the params, then reports success at once; the price appears only in the toast.
     * info must be non-null, because the toast reads it even when there is no listener.
     */
    @Override
    public void pay(Activity activity, PayParams info, OnPayListener listener) {
        if (listener != null) {
            PayOrderInfo orderInfo = new PayOrderInfo();
            orderInfo.setOrderId(info.getOrderId());
            orderInfo.setProductId(info.getProductId());
            orderInfo.setProductName(info.getProductName());
            orderInfo.setDeveloperPayload(info.getDeveloperPayload());
            listener.onPaySuccess(orderInfo);
        }
        Toast.makeText(activity, "游戏母包，默认支付成功，productId=" + info.getProductId()
                + ", price=" + info.getPrice(), Toast.LENGTH_LONG).show();
    }

    /**
     * Delegates with a null extra.
     */
    @Override
    public void useCdKey(String cdKey, OnUseCdKeyListener useCdKeyListener) {
        useCdKey(cdKey, null, useCdKeyListener);
    }

    @Override
    public void useCdKey(String cdKey, String extra, OnUseCdKeyListener useCdKeyListener) {
        if (useCdKeyListener != null) {
            if (!TextUtils.isEmpty(cdKey)) {
                if (cdKey.equals("11111")) {
                    useCdKeyListener.onSuccess("1");
                } else if (cdKey.equals("22222")) {
                    useCdKeyListener.onSuccess("2");
                } else if (cdKey.equals("33333")) {
                    useCdKeyListener.onSuccess("3");
                } else if (cdKey.equals("44444")) {
                    useCdKeyListener.onSuccess("4");
                } else if (cdKey.equals("55555")) {
                    useCdKeyListener.onSuccess("5");
                } else {
                    useCdKeyListener.onFailed(-1, "please use test cdkey");
                }
            } else {
                useCdKeyListener.onFailed(-1, "cdkey is null");
            }

        }
    }

    /**
     * Empty body, so the listener is never called.
     */
    @Override
    public void showCdKeyCenter(Activity activity, OnUseCdKeyListener useCdKeyListener) {

    }
}
