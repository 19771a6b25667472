/*
 * Parses the history response, a JSON array of order objects, into CashOutOrderInfo items and
 * reports to the listener directly on the thread that delivers the response. Only entries with a
 * non-empty cpBizNo and a positive amount are kept. Empty data, malformed JSON, an empty array or
 * a result with no kept entries all end in a single onFailed call with
 * CODE_CASH_OUT_QUERY_HISTORY_FAILED and "query failed.". A network failure reports the same code
 * and text.
 */
package com.zeus.cash.impl.withdraw;

import android.text.TextUtils;

import com.zeus.cash.api.OnQueryCashOutHistoryListener;
import com.zeus.cash.api.entity.CashOutOrderInfo;
import com.zeus.core.api.ZeusCode;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HistoryRequestCallback implements RequestCallback {

    final OnQueryCashOutHistoryListener listener;

    HistoryRequestCallback(OnQueryCashOutHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray array = new JSONArray(data);
                if (array.length() > 0) {
                    List<CashOutOrderInfo> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // getString and getInt throw JSONException when a key is missing. That
                        // abandons the whole array and falls through to the failure path, not just
                        // this entry.
                        JSONObject entry = array.getJSONObject(i);
                        String orderId = entry.getString("cpBizNo");
                        int cash = entry.getInt("amount");
                        String date = entry.getString("date");
                        // Example: entries (A1, 100) and ("", 50) give a one-item list holding A1.
                        // An array whose entries are all dropped is reported as a failure.
                        if (!TextUtils.isEmpty(orderId) && cash > 0) {
                            CashOutOrderInfo info = new CashOutOrderInfo();
                            info.setOrderId(orderId);
                            info.setCash(cash);
                            info.setDate(date);
                            list.add(info);
                        }
                    }
                    if (list.size() > 0) {
                        LogUtils.d(CashOutManager.TAG, "[query cash history success] " + list);
                        if (listener != null) {
                            listener.onSuccess(list);
                        }
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtils.w(CashOutManager.TAG, "[query cash history failed] ");
        if (listener != null) {
            listener.onFailed(ZeusCode.CODE_CASH_OUT_QUERY_HISTORY_FAILED, "query failed.");
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.w(CashOutManager.TAG, "[query cash history failed] code=" + code + ",msg=" + msg);
        if (listener != null) {
            listener.onFailed(ZeusCode.CODE_CASH_OUT_QUERY_HISTORY_FAILED, "query failed.");
        }
    }

}
