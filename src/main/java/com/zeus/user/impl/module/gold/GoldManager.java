/*
 * Queries and gives gold. For each call it uses the channel's IUserService when isSupportMethod
 * says the service handles the method, and otherwise a POST to the SDK server. Both give paths end
 * in the same counter listener, which adds the amount to a per-user total in ZeusCache before
 * notifying the game. getGiveGoldNum therefore counts every successful give on either path.
 */
package com.zeus.user.impl.module.gold;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.api.ZeusCode;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.modules.user.UserRequest;
import com.zeus.core.impl.modules.user.UserSession;
import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;
import com.zeus.user.api.activities.entity.GoldInfo;
import com.zeus.user.impl.ifc.IUserService;
import com.zeus.user.impl.support.UserAccountManager;

/**
 * A user's gold (元宝): through the channel's user service when it supports queryGold/giveGold,
 * else at the SDK server. The gold given to each user is also counted here for getGiveGoldNum.
 */
public class GoldManager {

    /**
     * The user id is appended, so each user has a separate total. Totals persist in ZeusCache
     * across sessions.
     */
    private static final String KEY_GIVE_GOLD = "zeus_user_give_gold_";

    public static void queryGold(String serverId, String userId, final OnQueryGoldListener listener) {
        IUserService service = UserAccountManager.getInstance().getService();
        // The channel path sends the user id with the session token and ignores serverId. The
        // server path sends serverId and userId but no token.
        if (service.isSupportMethod("queryGold")) {
            service.queryGold(userId, UserSession.getToken(ZeusSDK.getInstance().getContext()), listener);
            return;
        }
        JSONObject params = new JSONObject();
        params.put("serverId", serverId);
        params.put("userId", userId);
        UserRequest.post("user/gold/query", params, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                // Empty data or an unparseable body becomes CODE_DATA_FORMAT_ERROR through this
                // callback's onFailed.
                GoldInfo goldInfo = TextUtils.isEmpty(data) ? null : JSON.parseObject(data, GoldInfo.class);
                if (goldInfo == null) {
                    onFailed(ZeusCode.CODE_DATA_FORMAT_ERROR, "gold info is null");
                } else if (listener != null) {
                    listener.onSuccess(goldInfo);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (listener != null) {
                    listener.onFailed(code, msg);
                }
            }
        });
    }

    public static void giveGold(final String userId, final int num, final OnGiveGoldListener listener) {
        // Wraps the game's listener so the given-gold total is updated before onSuccess reaches
        // it, whichever path completed the give.
        OnGiveGoldListener counter = new OnGiveGoldListener() {
            @Override
            public void onSuccess() {
                // Reads the stored total and writes back the total plus num. With 30 stored and
                // num 20, 50 is saved.
                ZeusCache.getInstance().saveInt(KEY_GIVE_GOLD + userId, getGiveGoldNum(userId) + num);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (listener != null) {
                    listener.onFailed(code, message);
                }
            }
        };
        IUserService service = UserAccountManager.getInstance().getService();
        if (service.isSupportMethod("giveGold")) {
            // The channel gets the counter, not the raw listener, so its failure codes pass
            // through unchanged.
            service.giveGold(userId, num, counter);
            return;
        }
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        params.put("num", num);
        UserRequest.post("user/gold/give", params, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                counter.onSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                // The server's code is replaced with CODE_GIVE_GOLD_FAILED, and the server's
                // message is kept.
                counter.onFailed(ZeusCode.CODE_GIVE_GOLD_FAILED, msg);
            }
        });
    }

    public static int getGiveGoldNum(String userId) {
        return ZeusCache.getInstance().getInt(KEY_GIVE_GOLD + userId);
    }
}
