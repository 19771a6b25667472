/*
 * Shows the cash-out picker and drives one cash out through CashOutManager for the chosen item.
 * Registered state listeners hear the start and then the success or failure of each attempt. The
 * stored ad listener is only kept here.
 */
package com.zeus.cash.impl.withdraw.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zeus.cash.api.OnCashOutListener;
import com.zeus.cash.api.OnCashOutStateListener;
import com.zeus.cash.api.entity.CashOutInfo;
import com.zeus.cash.api.entity.CashOutItemInfo;
import com.zeus.cash.impl.ifc.ICashOutUIAdListener;
import com.zeus.cash.impl.withdraw.CashOutManager;
import com.zeus.core.api.ZeusCode;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.internal.order.OrderIdGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cash-out screen: a list dialog of the items, available ones first. A chosen item is cashed
 * out under a new order id while the state listeners hear start, then success or failure. Amounts
 * are in fen.
 */
public final class CashOutAdManager {

    private static final String TAG = CashOutAdManager.class.getName();
    /**
     * Copy-on-write so listeners can be notified while others register. addStateListener skips
     * duplicates, and nothing removes an entry.
     */
    private static final List<OnCashOutStateListener> STATE_LISTENERS = new CopyOnWriteArrayList<>();
    private static ICashOutUIAdListener sAdListener;

    private CashOutAdManager() {
    }

    public static void setListener(ICashOutUIAdListener listener) {
        sAdListener = listener;
    }

    public static void addStateListener(OnCashOutStateListener listener) {
        if (listener != null && !STATE_LISTENERS.contains(listener)) {
            STATE_LISTENERS.add(listener);
        }
    }

    public static void showCashOutUI(int currentCash, ArrayList<CashOutItemInfo> itemList) {
        showCashOutUI(ZeusPlatform.getInstance().getActivity(), currentCash, itemList);
    }

    public static void showCashOutUI(Activity activity, final int currentCash, ArrayList<CashOutItemInfo> itemList) {
        if (activity == null || activity.isFinishing() || itemList == null || itemList.isEmpty()) {
            LogUtils.w(TAG, "[showCashOutUI] no activity or no item.");
            return;
        }
        // A sorted copy leaves the caller's list untouched. The click index refers to this copy.
        final List<CashOutItemInfo> items = new ArrayList<>(itemList);
        Collections.sort(items);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            CashOutItemInfo item = items.get(i);
            // Unavailable items are still listed and marked, but choosing one fails in cashOut.
            labels[i] = yuan(item.getCash()) + "元" + (item.isState() ? "" : "（不可提现）");
        }
        new AlertDialog.Builder(activity)
                .setTitle("提现（余额：" + yuan(currentCash) + "元）")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cashOut(currentCash, items.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static String yuan(int fen) {
        // For example, 1050 fen gives "10.50". Locale.ENGLISH keeps the decimal point a dot.
        return String.format(Locale.ENGLISH, "%.2f", fen / 100f);
    }

    private static void cashOut(int currentCash, final CashOutItemInfo item) {
        // The order id is made before the checks so even a rejected choice is reported with an id.
        final String orderId = OrderIdGenerator.generate(ZeusSDK.getInstance().getAppId(), ZeusSDK.getInstance().getChannelId());
        // For example, a balance of 500 and an item of 1000 fail here without any request.
        if (!item.isState() || item.getCash() > currentCash) {
            for (OnCashOutStateListener listener : STATE_LISTENERS) {
                listener.onCashOutFailed(ZeusCode.CODE_CASH_OUT_AMOUNT_ERROR, "提现金额不可用", item, orderId);
            }
            return;
        }
        for (OnCashOutStateListener listener : STATE_LISTENERS) {
            listener.onCashOutRequestStart(item, orderId);
        }
        CashOutInfo info = new CashOutInfo();
        info.setOrderId(orderId);
        info.setCash(item.getCash());
        info.setReason("cash out ui");
        // Account and real name are left unset. The outcome is passed on as the item and order id
        // of this choice.
        CashOutManager.cashOut(info, new OnCashOutListener() {
            @Override
            public void onSuccess(CashOutInfo cashOutInfo) {
                for (OnCashOutStateListener listener : STATE_LISTENERS) {
                    listener.onCashOutSuccess(item, orderId);
                }
            }

            @Override
            public void onFailed(int code, String extra, CashOutInfo cashOutInfo) {
                for (OnCashOutStateListener listener : STATE_LISTENERS) {
                    listener.onCashOutFailed(code, extra, item, orderId);
                }
            }
        });
    }
}
