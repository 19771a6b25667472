/*
 * Handles the client side of the cash-out server calls. cashOut validates the request locally,
 * posts the order to "cash/order", and on success runs CashOutTask. A failed post goes to
 * CashOutRequestCallback. The history list is cached in static fields shared with this package,
 * keyed by the user id it was fetched for. Single order results are parsed by OrderQueryWrapper.
 * Results go to listeners on the main thread.
 */
package com.zeus.cash.impl.withdraw;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zeus.cash.api.OnCashOutListener;
import com.zeus.cash.api.OnQueryCashOutHistoryListener;
import com.zeus.cash.api.OnQueryCashOutOrderListener;
import com.zeus.cash.api.entity.CashOutInfo;
import com.zeus.cash.api.entity.CashOutOrderInfo;
import com.zeus.core.api.ZeusCode;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.core.impl.utils.NetworkUtils;

import java.util.List;

/**
 * Cash out, its history and single order queries against the SDK server. The order (the game's
 * order id is the bizNo) is sent with its details first, then CashOutTask checks the date and the
 * daily limit and submits it.
 */
public final class CashOutManager {

    static final String TAG = "com.zeus.cash.impl.withdraw.CashOutManager";
    /**
     * The daily counter is stored as a date number plus a count.
     */
    private static final String KEY_DAILY_DATE = "cash_out_daily_date";
    private static final String KEY_DAILY_COUNT = "cash_out_daily_count";
    /**
     * Letters, digits and underscore only, at least one character. For example, "ord_12" passes
     * and "ord-12" fails. This also keeps the id safe to put into the query strings below without
     * encoding.
     */
    private static final String ORDER_ID_REGEX = "[0-9a-zA-Z_]+";

    /**
     * These fields are shared with other classes in this package. volatile so a write on one
     * thread is seen on the others.
     */
    static volatile List<CashOutOrderInfo> cashHistory;
    private static volatile long cashHistoryUserId;
    static volatile boolean cashOutRunning;

    private CashOutManager() {
    }

    /**
     * A stored date that is not today reads as 0, so the count starts again each day without a
     * write. For example, date yesterday with count 3 gives 0.
     */
    static int getDailyCount() {
        if (ZeusCache.getInstance().getInt(KEY_DAILY_DATE) != today()) {
            return 0;
        }
        return ZeusCache.getInstance().getInt(KEY_DAILY_COUNT);
    }

    static void setDailyCount(int count) {
        ZeusCache.getInstance().saveInt(KEY_DAILY_DATE, today());
        ZeusCache.getInstance().saveInt(KEY_DAILY_COUNT, count);
    }

    /**
     * Uses the device clock directly, not DateUtils.getCurrentTimeMillis.
     */
    private static int today() {
        return DateUtils.getDateOfYearMonthDay(System.currentTimeMillis());
    }

    private static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext());
    }

    public static void cashOut(final CashOutInfo info, final OnCashOutListener listener) {
        // The checks run in order (id, amount, a cash out still running, network), and the first
        // failure is the one reported. An amount of 0 or less is rejected.
        if (info == null || TextUtils.isEmpty(info.getOrderId()) || !info.getOrderId().matches(ORDER_ID_REGEX)) {
            notifyFailed(listener, ZeusCode.CODE_CASH_OUT_INFO_ERROR, "提现参数错误", info);
        } else if (info.getCash() <= 0) {
            notifyFailed(listener, ZeusCode.CODE_CASH_OUT_AMOUNT_ERROR, "提现金额错误", info);
        } else if (cashOutRunning) {
            notifyFailed(listener, ZeusCode.CODE_CASH_OUT_TOO_FREQUENTLY, "提现请求过于频繁，请稍后再试", info);
        } else if (!isNetworkAvailable()) {
            notifyFailed(listener, ZeusCode.CODE_CASH_OUT_FAILED, "网络异常", info);
        } else {
            final CashOutTask task = new CashOutTask(listener, info, info.getOrderId());
            JSONObject body = new JSONObject();
            body.put("appId", ZeusSDK.getInstance().getAppId());
            body.put("userId", ZeusSDK.getInstance().getUserId());
            body.put("cpBizNo", info.getOrderId());
            body.put("amount", info.getCash());
            body.put("account", info.getAccount());
            body.put("realName", info.getRealName());
            body.put("reason", info.getReason());
            // Running from here, so a second cash out waits for this one's order to be sent.
            cashOutRunning = true;
            RequestProxy.sendPostRequest2(RequestProxy.getUrlByKey("cash/order"), body.toJSONString(), RequestProxy.getExtraHeader(), new RequestCallback() {
                @Override
                public void onSuccess(String data) {
                    // The flag is cleared before the task runs. The response body is not read
                    // here.
                    cashOutRunning = false;
                    task.run();
                }

                @Override
                public void onFailed(int code, String msg) {
                    new CashOutRequestCallback(task).onFailed(code, msg);
                }
            });
        }
    }

    /**
     * Always posted to the main thread, even from it. A null listener is allowed.
     */
    private static void notifyFailed(final OnCashOutListener listener, final int code, final String msg, final CashOutInfo info) {
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(code, msg, info);
                }
            }
        });
    }

    /**
     * Served from the cache once a query or a cash out has filled it for the user logged in.
     */
    public static void queryCashOutHistoryList(OnQueryCashOutHistoryListener listener) {
        // The field is read once into a local so the check and the notifier see the same list. An
        // empty list is not served from the cache and is fetched again.
        List<CashOutOrderInfo> history = cashHistory;
        if (history != null && !history.isEmpty() && cashHistoryUserId == ZeusSDK.getInstance().getUserId()) {
            ZeusSDK.getInstance().runOnMainThread(new HistorySuccessNotifier(listener));
        } else if (!isNetworkAvailable()) {
            ZeusSDK.getInstance().runOnMainThread(new HistoryNetworkErrorNotifier(listener));
        } else {
            refreshCashHistory(new HistoryListenerWrapper(listener));
        }
    }

    /**
     * The listener caches the list it gets; that list is the history of the user it was asked for.
     */
    static void refreshCashHistory(final OnQueryCashOutHistoryListener listener) {
        // The user id is taken before the request, so a login that changes during the request
        // still tags the result with the user it was asked for.
        final long userId = ZeusSDK.getInstance().getUserId();
        String url = RequestProxy.getUrlByKey("cash/history") + "?appId=" + ZeusSDK.getInstance().getAppId()
                + "&userId=" + userId;
        RequestProxy.sendGetRequest2(url, RequestProxy.getExtraHeader(), new HistoryRequestCallback(new OnQueryCashOutHistoryListener() {
            @Override
            public void onSuccess(List<CashOutOrderInfo> list) {
                cashHistoryUserId = userId;
                listener.onSuccess(list);
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onFailed(code, msg);
            }
        }));
    }

    public static void queryCashOutOrderResult(String orderId, OnQueryCashOutOrderListener listener) {
        // Same id rule as cashOut, because the id goes into the URL unencoded.
        if (TextUtils.isEmpty(orderId) || !orderId.matches(ORDER_ID_REGEX)) {
            ZeusSDK.getInstance().runOnMainThread(new OrderIdErrorNotifier(listener, orderId));
        } else if (!isNetworkAvailable()) {
            ZeusSDK.getInstance().runOnMainThread(new OrderNetworkErrorNotifier(listener, orderId));
        } else {
            String url = RequestProxy.getUrlByKey("cash/order_result") + "?appId=" + ZeusSDK.getInstance().getAppId()
                    + "&cpBizNo=" + orderId;
            RequestProxy.sendGetRequest2(url, RequestProxy.getExtraHeader(), new OrderQueryWrapper(listener, orderId));
        }
    }
}
