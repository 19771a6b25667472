/*
 * Implements IZeusUser as a thin facade over the SDK's user modules, and the class itself has no
 * fields. Login, logout, guest login, account binding and account switching are each wrapped in a
 * small Runnable task and handed to ZeusSDK.runOnMainThread, so their results come back only
 * through the listener passed in. The other calls go directly, from the caller's thread, to
 * LoginController, UserSession, PhoneLoginApi, GiftBagManager, GameCenterPrivilege,
 * UserAccountManager or GoldManager.
 */
package com.zeus.user.impl;

import android.app.Activity;
import android.content.Context;

import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.modules.user.UserIdGenerator;
import com.zeus.core.impl.modules.user.UserSession;
import com.zeus.core.impl.modules.user.entity.LoginResult;
import com.zeus.core.impl.modules.user.entity.LoginType;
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
import com.zeus.user.impl.support.UserAccountManager;
import com.zeus.user.impl.module.gift.GiftBagManager;
import com.zeus.user.impl.module.gold.GoldManager;
import com.zeus.user.impl.intent.GameCenterPrivilege;
import com.zeus.user.impl.module.login.LoginController;
import com.zeus.user.impl.module.phone.PhoneLoginApi;

import java.util.List;

public class ZeusUserImpl implements IZeusUser {


    @Override
    public void login(Activity activity , OnLoginListener loginListener){
        ZeusSDK.getInstance().runOnMainThread(new LoginTask(this, activity, loginListener));
    }

    @Override
    public void logout(OnLogoutListener onLogoutListener){
        ZeusSDK.getInstance().runOnMainThread(new LogoutTask(this, onLogoutListener));
    }

    @Override
    public void guestLogin(Activity activity, OnLoginListener loginListener) {
        ZeusSDK.getInstance().runOnMainThread(new GuestLoginTask(this, activity, loginListener));
    }

    @Override
    public boolean isSupportBindAccount(){
        return LoginController.isSupportBindAccount();
    }

    @Override
    public void bindAccount(Activity activity, OnLoginListener loginListener) {
        ZeusSDK.getInstance().runOnMainThread(new BindAccountTask(this, activity, loginListener));
    }

    @Override
    public UserInfo getLoginInfo(){
        // Returns null unless the session reports a login and also holds a stored LoginResult.
        // Otherwise it builds a new UserInfo on each call, turning the numeric user id into a
        // string, so 12345 becomes "12345".
        LoginResult loginResult = UserSession.getLoginResult();
        UserInfo userInfo = null;
        if (UserSession.isLoggedIn() && loginResult != null) {
            userInfo = new UserInfo();
            userInfo.setUserId(String.valueOf(UserSession.getUserId()));
            userInfo.setUserName(UserSession.getUserName());
            userInfo.setToken(UserSession.getToken(ZeusSDK.getInstance().getContext()));
            userInfo.setDependableUserId(UserSession.isDependableUserId());
        }
        return userInfo;
    }


    public void switchAccount(Activity activity , OnLoginListener loginListener) {
        // Unlike the other task-based calls, this method has no @Override, but it posts a
        // SwitchAccountTask in the same way.
        ZeusSDK.getInstance().runOnMainThread(new SwitchAccountTask(this, activity , loginListener));
    }

    @Override
    public boolean isSupportCustomLogin(){
       return LoginController.isSupportCustomLogin();
    }

    @Override
    public void showLoginUIEvent() {
        // Records analytics only: a login LoginEvent with an empty user id, then the
        // phone_login_show event. This method shows no UI itself.
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUserId("");
        loginEvent.setEvent("login");
        AnalyticsManager.getInstance().reportLoginEvent(loginEvent);
        AnalyticsManager.getInstance().trackEvent("phone_login_show");
    }


    @Override
    public void getSMSVerifyCode(String number, OnSMSVerifyCodeListener listener) {
        // Any failure reaches the listener as code 201 through SmsVerifyCallback.
        PhoneLoginApi.getSMSVerifyCode(number, new SmsVerifyCallback(this, listener));
    }


    @Override
    public void phoneLogin(String number, String smsVerifyCode, OnLoginListener loginListener) {
        Context context = ZeusSDK.getInstance().getContext();
        // A new user id is generated and sent unless the stored login type is already PHONE, in
        // which case 0 is sent. For example, a first phone login, or one with no stored type,
        // sends a generated id; once PhoneLoginCallback has saved PHONE, the next call sends 0L.
        long userId = !LoginType.PHONE.equals(UserIdGenerator.getLoginType(context)) ? UserIdGenerator.generateUserId() : 0L;
        // PhoneLoginCallback handles the result, saving the session before it calls the listener.
        PhoneLoginApi.phoneLogin(number, smsVerifyCode, userId, new PhoneLoginCallback(this, loginListener));

    }

    @Override
    public void setIsCustomLogin(boolean customLogin){
        LoginController.setCustomLogin(customLogin);
    }

    @Override
    public void getGiftBagList(String appId, String aid, OnGiftBagListener onGiftBagListener){
        GiftBagManager.getGiftBagList(appId, aid, onGiftBagListener);
    }


    @Override
    public void giftBagSuccess(List<GiftBagInfo> giftBagInfos){
        GiftBagManager.giftBagSuccess(giftBagInfos);
    }


    @Override
    public boolean isSupportGameLaunchPrivilege() {
        return GameCenterPrivilege.shouldShowPrivilege();
    }


    @Override
    public void launchGameCenter(Activity activity) {
        GameCenterPrivilege.launchGameCenter(activity);
    }

    @Override
    public void addGameCenterLaunchListener(OnGameCenterLaunchListener listener) {
        GameCenterPrivilege.setLaunchListener(listener);
    }

    @Override
    public void gameForum() {
        UserAccountManager.getInstance().gameForum();
    }

    @Override
    public void gameRecommend() {
        // This is the only delegation here that adds an argument: it passes null to
        // UserAccountManager.gameRecommend.
        UserAccountManager.getInstance().gameRecommend(null);
    }

    @Override
    public void leisureGameSubject() {
        UserAccountManager.getInstance().leisureGameSubject();
    }

    @Override
    public void queryGold(String serverId, String userId, OnQueryGoldListener queryGoldListener) {
        // The three gold calls pass their arguments unchanged to GoldManager. queryGold and
        // giveGold answer through their listeners, while getGiveGoldNum returns its value
        // directly.
        GoldManager.queryGold(serverId, userId, queryGoldListener);
    }

    @Override
    public void giveGold(String userId, int num, OnGiveGoldListener goldListener) {
        GoldManager.giveGold(userId, num, goldListener);
    }


    @Override
    public int getGiveGoldNum(String userId) {
        return GoldManager.getGiveGoldNum(userId);
    }


    @Override
    public void submitPlayerInfo(ExtraPlayerInfo playerInfo) {
        // Player info and game info go straight to the UserAccountManager singleton, with no
        // checks at this level.
        UserAccountManager.getInstance().submitPlayerInfo(playerInfo);
    }


    @Override
    public void sendGameInfo(int type, String data) {
        UserAccountManager.getInstance().sendGameInfo(type, data);
    }
}
