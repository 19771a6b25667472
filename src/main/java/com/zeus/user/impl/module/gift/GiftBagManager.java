/*
 * Fetches a user's gift list from the server and later reports which gifts were delivered.
 * getGiftBagList stores the appId, user id and the list's magicNum in static fields on success.
 * giftBagSuccess sends those stored values back, so a report always refers to the most recent
 * successful fetch. Only one user's list is tracked at a time.
 */
package com.zeus.user.impl.module.gift;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.api.ZeusCode;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.modules.user.UserRequest;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.api.gift.entity.GiftBagInfo;
import com.zeus.user.api.gift.entity.GiftBagResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift bags the SDK server holds for a user of a game (appId, aid = the user's id). The list's
 * magicNum goes back with giftBagSuccess, so the server removes exactly the gifts delivered.
 */
public class GiftBagManager {

    private static final String TAG = GiftBagManager.class.getName();

    /**
     * These three fields are written only after a list response parses, and giftBagSuccess reads
     * them. Calling giftBagSuccess before any successful fetch sends null values.
     */
    private static String sAppId;

    private static String sUserId;

    private static String sMagicNum;

    public static void getGiftBagList(final String appId, final String aid, final OnGiftBagListener listener) {
        JSONObject params = new JSONObject();
        params.put("appId", appId);
        // The aid argument goes to the server under the key "userId".
        params.put("userId", aid);
        UserRequest.post("user/gift/list", params, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                // Empty data or a null parse result are routed through this callback's own
                // onFailed, so the listener gets CODE_DATA_FORMAT_ERROR and the stored fields keep
                // their previous values.
                GiftBagResponse response = TextUtils.isEmpty(data) ? null : JSON.parseObject(data, GiftBagResponse.class);
                if (response == null) {
                    onFailed(ZeusCode.CODE_DATA_FORMAT_ERROR, "gift bag response is null");
                    return;
                }
                sAppId = appId;
                sUserId = aid;
                sMagicNum = response.getMagicNum();
                if (listener != null) {
                    // A response without gifts is passed on as an empty list, so the listener
                    // never receives null.
                    listener.onSuccess(response.getGifts() != null ? response.getGifts() : new ArrayList<GiftBagInfo>());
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

    /**
     * Report only: the result is logged and no listener is told. The gift list passed in is
     * serialized as-is under "gifts".
     */
    public static void giftBagSuccess(List<GiftBagInfo> giftBagInfos) {
        JSONObject params = new JSONObject();
        params.put("appId", sAppId);
        params.put("userId", sUserId);
        params.put("magicNum", sMagicNum);
        params.put("gifts", giftBagInfos);
        UserRequest.post("user/gift/success", params, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtils.d(TAG, "[giftBagSuccess] reported");
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.e(TAG, "[giftBagSuccess] code=" + code + ",msg=" + msg);
            }
        });
    }
}
