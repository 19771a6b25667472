/*
 * Drives the pay and cash-out modules in order. It makes a purchase, queries unfinished orders and
 * delivers the first one, requests a cash-out, runs two cash-out queries, and then opens the
 * cash-out screen. After each asynchronous call, waitHeard waits for that step's own line prefix.
 * The local waitFor turns a timeout into a printed "(no answer in time)" instead of a failure, so
 * one silent module does not stop the rest. Data passes between steps only through the one-element
 * array lost and the shared cash order id.
 */
package com.zeus.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.zeus.cash.api.OnCashOutListener;
import com.zeus.cash.api.OnCashOutStateListener;
import com.zeus.cash.api.OnQueryCashOutHistoryListener;
import com.zeus.cash.api.OnQueryCashOutOrderListener;
import com.zeus.cash.api.ZeusCashOut;
import com.zeus.cash.api.entity.CashOutInfo;
import com.zeus.cash.api.entity.CashOutItemInfo;
import com.zeus.cash.api.entity.CashOutOrderInfo;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.ZeusPay;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.testing.GameRun;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The example game's calls to the pay module, one call per feature; prints what it hears. */
final class PayExample {

    private PayExample() {
    }

    static void run(GameActivity game) {
        // The store stand-in answers unpaid (a cancel): no lost order to deliver.
        PayParams params = new PayParams();
        params.setProductId("1001");
        params.setProductName("coins");
        params.setProductDesc("sixtycoins");
        params.setPrice(6);
        // All three outcomes print lines starting with "pay: ", so the wait below ends on
        // whichever one arrives.
        ZeusPay.getInstance().pay(game, params, new OnPayListener() {
            @Override
            public void onPayCancel() {
                GameActivity.print("pay: cancel");
            }

            @Override
            public void onPaySuccess(PayOrderInfo info) {
                GameActivity.print("pay: success " + info.getProductId() + " " + info.getChannelOrderId());
            }

            @Override
            public void onPayFailed(int code, String msg) {
                GameActivity.print("pay: failed " + code);
            }
        });
        waitHeard("pay: ");

        // A one-element array holds the result because the anonymous listener may only capture
        // effectively final locals. Its slot carries the first order out to the code after the
        // wait.
        PayOrderInfo[] lost = new PayOrderInfo[1];
        ZeusPay.getInstance().queryPayOrderInfo(new OnQueryPayOrderListener() {
            @Override
            public void onQuerySuccess(List<PayOrderInfo> list) {
                // Only the first order is kept. An empty list leaves null, so the delivery step
                // below is skipped.
                lost[0] = list.isEmpty() ? null : list.get(0);
                GameActivity.print("lost orders: " + list.size());
            }

            @Override
            public void onQueryFailed(int code, String msg) {
                GameActivity.print("lost orders: failed " + code);
            }
        });
        waitHeard("lost orders: ");
        // Delivery runs only when the query actually returned an order. On a failed or timed-out
        // query the slot stays null.
        if (lost[0] != null) {
            ZeusPay.getInstance().reportOrderComplete(lost[0], true);
            GameActivity.print("order delivered: " + lost[0].getZeusOrderId());
        }

        CashOutInfo info = new CashOutInfo();
        // The same order id is queried again by queryCashOutOrderResult further down, so both
        // calls refer to this cash-out.
        info.setOrderId("example_cash_1");
        info.setCash(100);
        ZeusCashOut.getInstance().cashOut(info, new OnCashOutListener() {
            @Override
            public void onSuccess(CashOutInfo info) {
                GameActivity.print("cash out: success " + info.getCash());
            }

            @Override
            public void onFailed(int code, String msg, CashOutInfo info) {
                GameActivity.print("cash out: failed " + code + " " + msg);
            }
        });
        waitHeard("cash out: ");

        ZeusCashOut.getInstance().queryCashOutHistoryList(new OnQueryCashOutHistoryListener() {
            @Override
            public void onSuccess(List<CashOutOrderInfo> list) {
                GameActivity.print("cash history: " + list.size() + " order(s)");
            }

            @Override
            public void onFailed(int code, String msg) {
                GameActivity.print("cash history: failed " + code);
            }
        });
        waitHeard("cash history: ");

        ZeusCashOut.getInstance().queryCashOutOrderResult("example_cash_1", new OnQueryCashOutOrderListener() {
            @Override
            public void onSuccess(CashOutOrderInfo order) {
                GameActivity.print("cash order: " + order.getOrderId() + " " + order.getCash());
            }

            @Override
            public void onFailed(int code, String msg, String orderId) {
                GameActivity.print("cash order: failed " + code);
            }
        });
        waitHeard("cash order: ");

        // The state listener is registered before the screen opens, so the events caused by the
        // item click below reach it.
        ZeusCashOut.getInstance().addOnCashOutStateListener(new OnCashOutStateListener() {
            @Override
            public void onCashOutRequestStart(CashOutItemInfo item, String orderId) {
                GameActivity.print("cash screen: start " + item.getCash());
            }

            @Override
            public void onCashOutSuccess(CashOutItemInfo item, String orderId) {
                GameActivity.print("cash screen: success " + item.getCash());
            }

            @Override
            public void onCashOutFailed(int code, String msg, CashOutItemInfo item, String orderId) {
                GameActivity.print("cash screen: failed " + code);
            }
        });
        // The items are copied into a new ArrayList, which is resizable, rather than passed as the
        // fixed-size view that Arrays.asList returns.
        ZeusCashOut.getInstance().showCashOutUI(game, 300, new ArrayList<>(Arrays.asList(
                new CashOutItemInfo(1, 200, true), new CashOutItemInfo(2, 100, true))));
        GameRun.run(0);
        // If no alert dialog is showing, the screen step is skipped without a line being printed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            GameActivity.print("cash screen: shown with " + dialog.getListView().getCount() + " items");
            // Index 0 is the first row of the list, which is the first CashOutItemInfo given
            // above.
            shadowOf(dialog.getListView()).performItemClick(0);
            // The regex must match the whole line, so only a success or failure line ends the
            // wait. The start line alone does not end it.
            waitFor(() -> GameActivity.HEARD.stream().anyMatch(s -> s.matches("cash screen: (success|failed).*")));
            // The dialog is dismissed only if it is still open after the result.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /** Waits (10 s at most, without failing) until the game heard a line starting with prefix. */
    private static void waitHeard(String prefix) {
        // Any earlier line with the same prefix would also satisfy this wait, so each step uses
        // its own prefix.
        waitFor(() -> GameActivity.HEARD.stream().anyMatch(s -> s.startsWith(prefix)));
    }

    private static void waitFor(BooleanSupplier cond) {
        // GameRun.waitFor reports a timeout with an AssertionError. The error is caught here and
        // logged, and the caller goes on.
        try {
            GameRun.waitFor(cond);
        } catch (AssertionError e) {
            GameActivity.print("(no answer in time)");
        }
    }
}
