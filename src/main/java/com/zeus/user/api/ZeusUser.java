/*
 * Forwards every IZeusUser call to an implementation that ZeusApiImplManager loads by class name,
 * or to DefaultPlatformImpl when that lookup returns null. Login, bindAccount, guestLogin,
 * phoneLogin, getSMSVerifyCode, logout, launchGameCenter, gameForum, gameRecommend and
 * leisureGameSubject are posted through ZeusPlatform.runOnMainThread. The remaining calls,
 * including showLoginUIEvent, run on the caller's thread. For login, bindAccount and getLoginInfo,
 * an empty channel user id or head image URL in the returned UserInfo is filled from DeviceUtils,
 * which is reached by reflection, so this class has no compile-time reference to it. Callers get
 * the one shared instance through getInstance, typed as IZeusUser.
 */
package com.zeus.user.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zeus.core.api.ZeusApiImplManager;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.defaultimpl.DefaultPlatformImpl;
import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.api.gift.entity.GiftBagInfo;
import com.zeus.user.api.privilege.OnGameCenterLaunchListener;

import java.lang.reflect.Method;
import java.util.List;

public class ZeusUser implements IZeusUser {

    private static final String TAG = ZeusUser.class.getName();

    /**
     * Class name handed to ZeusApiImplManager in the constructor; if no object comes back for it,
     * the constructor falls back to DefaultPlatformImpl.
     */
    private static final String I_ZEUS_USER = "com.zeus.user.impl.ZeusUserImpl";

    /**
     * Declared as the interface so callers of getInstance see only IZeusUser; volatile supports
     * the double-checked locking below.
     */
    private static volatile IZeusUser sInstance;
    private static final Object LOCK = new Object();

    /**
     * Chosen once in the constructor and never reassigned, so after construction it is never null.
     */
    private IZeusUser mZeusUser;

    private ZeusUser() {
        // The cast needs the returned object to implement IZeusUser, or a ClassCastException is
        // thrown here; a null result leads to the fallback below.
        mZeusUser = (IZeusUser) ZeusApiImplManager.getApiImplObject(I_ZEUS_USER);
        if (mZeusUser == null) {
            mZeusUser = new DefaultPlatformImpl();
        }
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check stops two threads from both constructing.
     */
    public static IZeusUser getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new ZeusUser();
                }
            }
        }
        return sInstance;
    }

    /**
     * Runs on the caller's thread, unlike the launchGameCenter call it relates to.
     */
    @Override
    public void addGameCenterLaunchListener(final OnGameCenterLaunchListener listener) {
        Log.d(TAG, "[addGameCenterLaunchListener] ");
        if (mZeusUser != null) {
            mZeusUser.addGameCenterLaunchListener(listener);
        }
    }

    @Override
    public void bindAccount(final Activity activity, final OnLoginListener listener) {
        Log.d(TAG, "[bindAccount] " + activity);
        // Work is posted to the main thread, so this method may return before binding starts, and
        // the listener is called whenever the implementation reports.
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mZeusUser != null) {
                    // The wrapper changes the UserInfo in place before forwarding it, so it must
                    // not be null on success. Example: the implementation returns an empty channel
                    // user id and a set head URL; only the channel id is replaced with the
                    // DeviceUtils value, and it stays empty if that lookup fails too.
                    mZeusUser.bindAccount(activity, new OnLoginListener() {
                        @Override
                        public void onLoginSuccess(UserInfo userInfo) {
                            if (TextUtils.isEmpty(userInfo.getChannelUserId())) {
                                userInfo.setChannelUserId(getChannelUserId());
                            }
                            if (TextUtils.isEmpty(userInfo.getHeadImageUrl())) {
                                userInfo.setHeadImageUrl(getHeadImageUrl());
                            }
                            if (listener != null) {
                                listener.onLoginSuccess(userInfo);
                            }
                        }

                        @Override
                        public void onLoginFailed(int code, String msg) {
                            // Failures pass through unchanged because there are no fields to fill.
                            if (listener != null) {
                                listener.onLoginFailed(code, msg);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void gameForum() {
        Log.d(TAG, "[gameForum] ");
        // Posted to the main thread like the other content entries (gameRecommend,
        // leisureGameSubject), which take no callback.
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mZeusUser != null) {
                    mZeusUser.gameForum();
                }
            }
        });
    }

    @Override
    public void gameRecommend() {
        Log.d(TAG, "[gameRecommend] ");
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mZeusUser != null) {
                    mZeusUser.gameRecommend();
                }
            }
        });
    }

    @Override
    public void getGiftBagList(String appId, String aid, OnGiftBagListener listener) {
        Log.d(TAG, "[getGiftBagList] ");
        // Runs on the caller's thread, and the listener is passed straight through, so the
        // implementation decides which thread calls it back.
        if (mZeusUser != null) {
            mZeusUser.getGiftBagList(appId, aid, listener);
        }
    }

    @Override
    public int getGiveGoldNum(String aid) {
        Log.d(TAG, "[getGiveGoldNum] ");
        if (mZeusUser != null) {
            return mZeusUser.getGiveGoldNum(aid);
        }
        return 0;
    }

    @Override
    public UserInfo getLoginInfo() {
        UserInfo info = null;
        if (mZeusUser != null) {
            info = mZeusUser.getLoginInfo();
        }
        if (info != null) {
            if (TextUtils.isEmpty(info.getChannelUserId())) {
                info.setChannelUserId(getChannelUserId());
            }
            if (TextUtils.isEmpty(info.getHeadImageUrl())) {
                info.setHeadImageUrl(getHeadImageUrl());
            }
        }
        Log.d(TAG, "[getLoginInfo] " + info);
        return info;
    }

    @Override
    public void getSMSVerifyCode(final String phoneNumber, final OnSMSVerifyCodeListener listener) {
        Log.d(TAG, "[getSMSVerifyCode] " + phoneNumber);
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mZeusUser != null) {
                    mZeusUser.getSMSVerifyCode(phoneNumber, listener);
                }
            }
        });
    }

    @Override
    public void giftBagSuccess(List<GiftBagInfo> list) {
        Log.d(TAG, "[giftBagSuccess] " + list);
        if (mZeusUser != null) {
            mZeusUser.giftBagSuccess(list);
        }
    }

    @Override
    public void giveGold(String userId, int num, OnGiveGoldListener listener) {
        Log.d(TAG, "[giveGold] ");
        if (mZeusUser != null) {
            mZeusUser.giveGold(userId, num, listener);
        }
    }

    @Override
    public void guestLogin(final Activity activity, final OnLoginListener listener) {
        Log.d(TAG, "[guestLogin] " + activity);
        // Unlike login and bindAccount, the listener is passed on unwrapped, so guest-login
        // UserInfo gets no channel id or head URL filling.
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mZeusUser != null) {
                    mZeusUser.guestLogin(activity, listener);
                }
            }
        });
    }

    @Override
    public boolean isSupportBindAccount() {
        // The null check short-circuits to false instead of throwing; the result is logged before
        // it is returned.
        boolean isSupport = mZeusUser != null && mZeusUser.isSupportBindAccount();
        Log.d(TAG, "[isSupportBindAccount] " + isSupport);
        return isSupport;
    }

    @Override
    public boolean isSupportCustomLogin() {
        boolean isSupport = mZeusUser != null && mZeusUser.isSupportCustomLogin();
        Log.d(TAG, "[isSupportCustomLogin] " + isSupport);
        return isSupport;
    }

    @Override
    public boolean isSupportGameLaunchPrivilege() {
        // Same delegation as the other support checks, but the result is not logged.
        return mZeusUser != null && mZeusUser.isSupportGameLaunchPrivilege();
    }

    @Override
    public void launchGameCenter(final Activity activity) {
        Log.d(TAG, "[launchGameCenter] " + activity);
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mZeusUser != null) {
                    mZeusUser.launchGameCenter(activity);
                }
            }
        });
    }

    @Override
    public void leisureGameSubject() {
        Log.d(TAG, "[leisureGameSubject] ");
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mZeusUser != null) {
                    mZeusUser.leisureGameSubject();
                }
            }
        });
    }

    @Override
    public void login(final Activity activity, final OnLoginListener listener) {
        Log.d(TAG, "[login] " + activity);
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mZeusUser != null) {
                    // Same in-place filling of an empty channel user id and head URL as in
                    // bindAccount; the caller's listener gets the patched object.
                    mZeusUser.login(activity, new OnLoginListener() {
                        @Override
                        public void onLoginSuccess(UserInfo userInfo) {
                            if (TextUtils.isEmpty(userInfo.getChannelUserId())) {
                                userInfo.setChannelUserId(getChannelUserId());
                            }
                            if (TextUtils.isEmpty(userInfo.getHeadImageUrl())) {
                                userInfo.setHeadImageUrl(getHeadImageUrl());
                            }
                            if (listener != null) {
                                listener.onLoginSuccess(userInfo);
                            }
                        }

                        @Override
                        public void onLoginFailed(int code, String msg) {
                            if (listener != null) {
                                listener.onLoginFailed(code, msg);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void logout(final OnLogoutListener listener) {
        Log.d(TAG, "[logout] " + listener);
        // Both the listener and the logout are handed on as they are; this class does not clear
        // any stored login info itself.
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mZeusUser != null) {
                    mZeusUser.logout(listener);
                }
            }
        });
    }

    @Override
    public void phoneLogin(final String phoneNumber, final String smsVerifyCode,
                           final OnLoginListener listener) {
        // Only the phone number is logged; the SMS verification code is left out of the log.
        Log.d(TAG, "[phoneLogin] phoneNumber=" + phoneNumber);
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mZeusUser != null) {
                    // The listener is not wrapped, so a phone-login UserInfo reaches the caller
                    // without the DeviceUtils filling.
                    mZeusUser.phoneLogin(phoneNumber, smsVerifyCode, listener);
                }
            }
        });
    }

    @Override
    public void queryGold(String serverId, String userId, OnQueryGoldListener listener) {
        Log.d(TAG, "[queryGold] ");
        // Runs on the caller's thread; serverId is passed as a String here, while sendGameInfo
        // takes it as an int.
        if (mZeusUser != null) {
            mZeusUser.queryGold(serverId, userId, listener);
        }
    }

    @Override
    public void sendGameInfo(int serverId, String roleId) {
        Log.d(TAG, "[sendGameInfo] ");
        if (mZeusUser != null) {
            mZeusUser.sendGameInfo(serverId, roleId);
        }
    }

    @Override
    public void setIsCustomLogin(boolean flag) {
        Log.d(TAG, "[setIsCustomLogin] " + flag);
        if (mZeusUser != null) {
            mZeusUser.setIsCustomLogin(flag);
        }
    }

    @Override
    public void showLoginUIEvent() {
        Log.d(TAG, "[showLoginUIEvent] ");
        if (mZeusUser != null) {
            // Not posted to the main thread, unlike login, so a UI-touching implementation depends
            // on the caller's thread.
            mZeusUser.showLoginUIEvent();
        }
    }

    @Override
    public void submitPlayerInfo(ExtraPlayerInfo extraPlayerInfo) {
        Log.d(TAG, "[submitPlayerInfo] " + extraPlayerInfo);
        // Forwarded on the caller's thread with no check or change to the player info.
        if (mZeusUser != null) {
            mZeusUser.submitPlayerInfo(extraPlayerInfo);
        }
    }

    /**
     * Looks up DeviceUtils by name and calls its getChannelUserId reflectively; setAccessible
     * allows a non-public method, and the Class object is passed as the invoke receiver.
     */
    private String getChannelUserId() {
        String res = "";
        try {
            Class clazz = Class.forName("com.zeus.core.impl.utils.DeviceUtils");
            {
                Method method = clazz.getDeclaredMethod("getChannelUserId");
                method.setAccessible(true);
                res = (String) method.invoke(clazz);

                // A null or empty result falls through to the final return "", so callers never
                // get null from here.
                if (!TextUtils.isEmpty(res)) {
                    return res;
                }

            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Same reflective lookup and "" fallback as getChannelUserId, but for
     * DeviceUtils.getHeadImageUrl.
     */
    private String getHeadImageUrl() {
        String res = "";
        try {
            Class clazz = Class.forName("com.zeus.core.impl.utils.DeviceUtils");
            {
                Method method = clazz.getDeclaredMethod("getHeadImageUrl");
                method.setAccessible(true);
                res = (String) method.invoke(clazz);

                if (!TextUtils.isEmpty(res)) {
                    return res;
                }

            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
