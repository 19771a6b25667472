/*
 * The source id is kept in ZeusCache under core_user_source_id, and getUserSource derives a 0 or 1
 * flag from it. The pay amount is read live from AnalyticsManager and the user list from
 * UserSession, so the source id is the only thing stored here. The static methods need no
 * instance; only getUserList goes through getInstance.
 */
package com.zeus.core.impl.internal.userdata;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.modules.user.UserSession;

/**
 * Where the player came from (the source id a channel or campaign hands over), what the player has
 * paid, and the players of this device.
 */
public class UserSourceStore {

    private static final String KEY_USER_SOURCE_ID = "core_user_source_id";

    private static final UserSourceStore INSTANCE = new UserSourceStore();

    public static UserSourceStore getInstance() {
        return INSTANCE;
    }

    /**
     * 1 for a player brought by a source (a source id is saved), 0 for an organic one.
     */
    public static int getUserSource() {
        // Any non-empty id counts, so "abc" gives 1 and an empty saved id gives 0.
        return TextUtils.isEmpty(getUserSourceId()) ? 0 : 1;
    }

    public static String getUserSourceId() {
        return ZeusCache.getInstance().getString(KEY_USER_SOURCE_ID);
    }

    public static void saveUserSourceId(String userSourceId) {
        // Overwrites any earlier id, so the last source saved wins.
        ZeusCache.getInstance().saveString(KEY_USER_SOURCE_ID, userSourceId);
    }

    /**
     * The total the player has paid, as the analytics records count it.
     */
    public static int getPayAmount() {
        return AnalyticsManager.getInstance().getAnalyticsInfo().getTotalRechargeMoney();
    }

    /**
     * The logged-in player of this device as a JSON list, "[]" when nobody is logged in.
     */
    public String getUserList() {
        // The list holds at most one entry: only the current session's player, not earlier logins.
        JSONArray list = new JSONArray();
        if (UserSession.isLoggedIn()) {
            JSONObject user = new JSONObject();
            user.put("userId", UserSession.getUserId());
            user.put("userName", UserSession.getUserName());
            user.put("channelUserId", UserSession.getChannelUserId());
            list.add(user);
        }
        return list.toJSONString();
    }
}
