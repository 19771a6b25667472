/*
 * Static store and flow for real-name certification. The flag, id card and age live in ZeusCache,
 * while the state, the auto-show switches and the reward listener are plain static fields.
 * startCertification either answers from the cache or opens RealNameDialog. requestCertification
 * posts the name and id card, saves the card and age on code 1, and reports back on the main
 * thread. onIndulgenceResult chooses between leaving the app and offering certification.
 */
package com.zeus.realname.impl.support;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.indulgence.impl.support.IndulgenceManager;
import com.zeus.log.api.LogUtils;
import com.zeus.realname.api.IZeusRealNameCertification;
import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.realname.api.OnRealNameCertificationRewardListener;
import com.zeus.realname.impl.support.dialog.RealNameDialog;
import com.zeus.user.impl.support.UserAccountManager;

/**
 * Certification state kept in ZeusCache (flag, id card, age), the SDK's certification dialog and
 * the request to the SDK server. Adult means certified and at least 18.
 */
public class RealNameManager {

    private static final String TAG = RealNameManager.class.getName();

    private static final String KEY_CERTIFIED = "realname_certified";
    private static final String KEY_ID_CARD = "realname_id_card";
    private static final String KEY_AGE = "realname_age";
    private static final String KEY_AGE_STRING = "realname_age_string";
    private static final String KEY_BIRTHDAY = "realname_birthday";

    /**
     * closeAutoShow and customRealName only block the offer made in onIndulgenceResult;
     * startCertification does not read them.
     */
    private static boolean closeAutoShow = false;
    private static boolean customRealName = false;
    /**
     * Starts as OFFLINE and changes only through setState; only ONLINE makes isNetTipsControlled
     * true.
     */
    private static RealNameState state = RealNameState.OFFLINE;
    private static OnRealNameCertificationRewardListener rewardListener;

    public static boolean isRealNameCertification() {
        return ZeusCache.getInstance().getBoolean(KEY_CERTIFIED);
    }

    public static void setRealNameCertification(boolean certified) {
        ZeusCache.getInstance().saveBoolean(KEY_CERTIFIED, certified);
    }

    public static boolean isAdult() {
        // Both checks must hold, so a certified player whose age is still 0 counts as a minor.
        return isRealNameCertification() && getAge() >= 18;
    }

    /**
     * 0 while unknown.
     */
    public static int getAge() {
        return ZeusCache.getInstance().getInt(KEY_AGE);
    }

    public static void setAge(int age) {
        ZeusCache.getInstance().saveInt(KEY_AGE, age);
    }

    /**
     * The age as the server gave it.
     */
    public static String getAgeString() {
        return ZeusCache.getInstance().getString(KEY_AGE_STRING);
    }

    public static String getIdCardNo() {
        return ZeusCache.getInstance().getString(KEY_ID_CARD);
    }

    public static void setBirthday(String birthday) {
        ZeusCache.getInstance().saveString(KEY_BIRTHDAY, birthday);
    }

    /**
     * From the id card's 17th digit: 1 male (odd), 2 female (even), 0 unknown.
     */
    public static int getPlayerGender() {
        String idCard = getIdCardNo();
        // An id card that fails RealNameUtils.isValidIdCard gives 0 before any character is read.
        if (!RealNameUtils.isValidIdCard(idCard)) {
            return 0;
        }
        // charAt(16) is the 17th character. A digit 7 gives 7 % 2 = 1, which means male; a digit 4
        // gives 0, which means female.
        return (idCard.charAt(16) - '0') % 2 == 1 ? 1 : 2;
    }

    public static void setState(RealNameState realNameState) {
        LogUtils.d(TAG, "[setState] " + realNameState);
        state = realNameState;
    }

    /**
     * While the player is ONLINE under the anti-addiction check, the no-network tips follow the
     * switch zeus_net_connect_tips.
     */
    public static boolean isNetTipsControlled() {
        return state == RealNameState.ONLINE;
    }

    /**
     * true blocks the automatic offer in onIndulgenceResult, and false allows it again.
     */
    public static void closeAutoShowRealNameCertification(boolean remove) {
        closeAutoShow = remove;
    }

    public static boolean isCloseAutoShowRealNameCertification() {
        return closeAutoShow;
    }

    public static void setIsCustomRealName(boolean isCustomRealName) {
        customRealName = isCustomRealName;
    }

    public static void setOnRealNameCertificationRewardListener(OnRealNameCertificationRewardListener listener) {
        rewardListener = listener;
    }

    public static void showRealNameCertificationEvent() {
        AnalyticsManager.getInstance().trackEvent("show_real_name_certification");
    }

    /**
     * A successful certification earns the game's reward.
     */
    public static void onRealNameCertified() {
        LogUtils.d(TAG, "[onRealNameCertified] age=" + getAge());
        // With no listener registered, nothing happens beyond the log line.
        if (rewardListener != null) {
            rewardListener.OnRealNameCertificationReward();
        }
    }

    /**
     * Already certified (and not an update): success at once with the adult flag (1 adult, 0
     * minor). Otherwise the SDK's dialog on the current activity.
     */
    public static void startCertification(OnRealNameCertificationListener listener, boolean isUpdate) {
        // isUpdate forces the dialog even for a certified player. In the cached case the listener
        // is called synchronously.
        if (isRealNameCertification() && !isUpdate) {
            if (listener != null) {
                listener.onCertificationSuccess(isAdult() ? 1 : 0);
            }
            return;
        }
        Activity activity = ZeusPlatform.getInstance().getActivity();
        // Without a current activity no dialog can be shown, so the listener gets
        // CERTIFICATION_FAILED at once.
        if (activity == null) {
            if (listener != null) {
                listener.onCertificationFailed(IZeusRealNameCertification.CERTIFICATION_FAILED);
            }
            return;
        }
        new RealNameDialog(activity, listener).show();
    }

    /**
     * Asks the SDK server; success saves the card and age and gives the adult flag. The server's
     * code comes back on failure (-1: the identity is wrong); a transport failure gives -2. The
     * callback runs on the main thread.
     */
    public static void requestCertification(String name, final String idCard, final Callback<Integer> callback) {
        JSONObject body = new JSONObject();
        body.put("name", name);
        body.put("idCard", idCard);
        RequestProxy.sendPostRequest(RequestProxy.getUrlByKey("realname/certification"), body.toJSONString(), new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // code starts at -2 and msg at the raw response, so a body that fails to parse is
                // reported as -2 with that text.
                int code = -2;
                String msg = response;
                Integer adult = null;
                try {
                    JSONObject json = JSON.parseObject(response);
                    code = json.getIntValue("code");
                    msg = json.getString("msg");
                    JSONObject data = json.getJSONObject("data");
                    // Only code 1 together with a data object saves anything. The card, the age
                    // string, the int age and the flag are written in that order, and an adult
                    // value missing from data reads as 0 through getIntValue.
                    if (code == 1 && data != null) {
                        ZeusCache.getInstance().saveString(KEY_ID_CARD, idCard);
                        ZeusCache.getInstance().saveString(KEY_AGE_STRING, data.getString("age"));
                        setAge(data.getIntValue("age"));
                        setRealNameCertification(true);
                        adult = data.getIntValue("adult");
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "[certification response] " + e);
                }
                // A non-null adult means success. Every other outcome, code 1 without data
                // included, goes to onFailed with the code and message.
                deliver(callback, adult, code, msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Transport failures always report -2, and the transport's own code appears only
                // in the log line.
                deliver(callback, null, -2, msg);
            }
        });
    }

    /**
     * The callback runs on the main thread whatever thread the response came from; with a null
     * callback only the log line is left.
     */
    private static void deliver(final Callback<Integer> callback, final Integer adult, final int code, final String msg) {
        LogUtils.d(TAG, "[certification result] adult=" + adult + ",code=" + code + ",msg=" + msg);
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (adult != null) {
                    callback.onSuccess(adult);
                } else {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Answer to an anti-addiction dialog: exiting (chosen or required) leaves the app after 500
     * ms; keeping on playing offers certification to a signed-in player who lacks it, unless the
     * game turned the SDK's entry off or certifies with its own form.
     */
    public static void onIndulgenceResult(IndulgenceManager.IndulgenceResult result, boolean exitApp) {
        LogUtils.d(TAG, "[onIndulgenceResult] exitGame=" + result.isExitGame() + ",exitApp=" + exitApp);
        // Either flag leads to exit, and the 500 ms delay is passed to runOnMainThread before
        // AppUtils.exitApp is called.
        if (exitApp || result.isExitGame()) {
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.exitApp();
                }
            }, 500);
        } else if (!isRealNameCertification() && !closeAutoShow && !customRealName
                && UserAccountManager.getInstance().isLogin()) {
            // No listener is passed, so nothing here learns the outcome of the offer.
            UserAccountManager.getInstance().realNameCertification(null, false);
        }
    }
}
