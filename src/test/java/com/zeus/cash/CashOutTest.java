/*
 * Drives the cash-out API from a fresh start against the server routes GameRun brings up: cash out
 * with its limits and error codes, the history list, one order's result, the item dialog, and the
 * history after a phone login. Every listener prints or stores a line, and the helpers turn each
 * asynchronous call into one string such as success 100 or failed 13005, waiting through
 * GameRun.waitFor. Network loss is simulated by clearing the active network on Robolectric's
 * ConnectivityManager shadow. Steps depend on earlier ones: the daily limit counts the successes
 * before it, and the cached history is the guest's.
 */
package com.zeus.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.zeus.cash.api.OnCashOutListener;
import com.zeus.cash.api.OnCashOutStateListener;
import com.zeus.cash.api.OnQueryCashOutHistoryListener;
import com.zeus.cash.api.OnQueryCashOutOrderListener;
import com.zeus.cash.api.ZeusCashOut;
import com.zeus.cash.api.entity.CashOutInfo;
import com.zeus.cash.api.entity.CashOutItemInfo;
import com.zeus.cash.api.entity.CashOutOrderInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.example.GameActivity;
import com.zeus.stub.server.UserRoutes;
import com.zeus.testing.GameRun;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.OnSMSVerifyCodeListener;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.entity.UserInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The cash-out calls from a fresh start, against the SDK server stand-in: cash out with its limits
 * and codes, the history, one order's result, and the cash-out screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CashOutTest {

    /**
     * Shared with GameActivity.print and kept across the whole test, which is why heardOf takes
     * the last match.
     */
    private static final List<String> HEARD = GameActivity.HEARD;

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @Test
    public void cashOutCallsFromTheStart() throws Exception {
        GameActivity game = GameRun.startAndAgree();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so each offline step can restore the same network.
        NetworkInfo network = cm.getActiveNetworkInfo();

        // No history yet is a failure; offline is -4.
        assertEquals("failed 13006", history());
        // With no active network, history and order fail with -4, while cash out reports 13005.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("failed -4", history());
        assertEquals("failed -4", order("c_1"));
        assertEquals("failed 13005", cashOut("c_1", 100));
        shadowOf(cm).setActiveNetworkInfo(network);

        // A cash out, then its history (from the refreshed cache, even offline).
        assertEquals("success 100", cashOut("c_1", 100));
        // The account given to info() never appears in the log output.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("player@example.com")));
        // Each poll takes the network down for the read, so success means the list came from the
        // cache, and puts it back before returning; polling goes on until that cache holds c_1.
        GameRun.waitFor(() -> {
            shadowOf(cm).setActiveNetworkInfo(null);
            String list = history();
            shadowOf(cm).setActiveNetworkInfo(network);
            return list.equals("success [c_1 100]");
        });

        // One order's result; a bad id, and an order the server does not hold.
        assertEquals("success c_1 100", order("c_1"));
        // A hyphen makes the id invalid (13002), whereas an unknown but valid id gets 13005.
        assertEquals("failed 13002", order("c-1"));
        assertEquals("failed 13005", order("c_99"));

        // Cash-out codes: bad order id, bad amount, the same order again (server message), one at a time.
        assertEquals("failed 13001", cashOut("c-2", 100));
        assertEquals("failed 13003", cashOut("c_2", 0));
        // Submitting c_1 again is refused by the server, whose message the listener passes
        // through.
        assertEquals("failed 13005 code=3002,msg=cash out order already submitted", cashOut("c_1", 100));
        // c_3 is started without waiting, so c_4 arrives while it is in flight and is refused with
        // 13004; c_3 then succeeds.
        ZeusCashOut.getInstance().cashOut(info("c_3", 100), listener("c_3"));
        assertEquals("failed 13004", cashOut("c_4", 100));
        GameRun.waitFor(() -> heardOf("c_3") != null);
        assertEquals("success 100", heardOf("c_3"));

        // The screen lists available items first by amount; a chosen one is cashed out.
        ZeusCashOut.getInstance().addOnCashOutStateListener(new OnCashOutStateListener() {
            @Override
            public void onCashOutRequestStart(CashOutItemInfo item, String orderId) {
                GameActivity.print("ui: start " + item.getCash());
            }

            @Override
            public void onCashOutSuccess(CashOutItemInfo item, String orderId) {
                GameActivity.print("ui: success " + item.getCash());
            }

            @Override
            public void onCashOutFailed(int code, String msg, CashOutItemInfo item, String orderId) {
                GameActivity.print("ui: failed " + code + " " + item.getCash());
            }
        });
        // Amounts are in hundredths, as the labels show: 100 becomes 1.00. The item built with
        // false is the unavailable one and is listed last, after the available ones sorted by
        // amount.
        ArrayList<CashOutItemInfo> items = new ArrayList<>(Arrays.asList(
                new CashOutItemInfo(1, 500, false), new CashOutItemInfo(2, 200, true), new CashOutItemInfo(3, 100, true)));
        ZeusCashOut.getInstance().showCashOutUI(game, 300, items);
        // Index 0 is the 100 item, which is then cashed out.
        assertEquals("[1.00元, 2.00元, 5.00元（不可提现）]", pick(0));
        GameRun.waitFor(() -> HEARD.contains("ui: success 100"));
        ZeusCashOut.getInstance().showCashOutUI(300, items);
        // Index 2 is the unavailable 500 item: it fails with 13003 and, as the list below shows,
        // never emits a start.
        pick(2);
        GameRun.waitFor(() -> HEARD.contains("ui: failed 13003 500"));
        assertEquals(Arrays.asList("ui: start 100", "ui: success 100", "ui: failed 13003 500"),
                HEARD.stream().filter(s -> s.startsWith("ui: ")).collect(Collectors.toList()));

        // At most 5 a day: c_1, c_3 and the screen's made 3.
        assertEquals("success 100", cashOut("c_5", 100));
        assertEquals("success 100", cashOut("c_6", 100));
        // c_1, c_3, the screen's 100, c_5 and c_6 make five successes today, so c_7 is refused
        // with the server's message.
        assertEquals("failed 13005 超出每天提现次数限制，请明天再尝试提现", cashOut("c_7", 100));

        // The cached history is the guest's: once the player logs in by phone, it comes from the
        // server, which holds none for that user.
        assertTrue(history().contains("c_1 100"));
        // The cast gives access to the SMS code and phone login calls on ZeusUser itself.
        ZeusUser user = (ZeusUser) ZeusUser.getInstance();
        user.getSMSVerifyCode("13900000000", new OnSMSVerifyCodeListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        // The code is read from the route that issued it rather than from the listener.
        GameRun.waitFor(() -> UserRoutes.issuedCode("13900000000") != null);
        user.phoneLogin("13900000000", UserRoutes.issuedCode("13900000000"), new OnLoginListener() {
            @Override
            public void onLoginSuccess(UserInfo info) {
                GameActivity.print("login: " + info.getUserId());
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                GameActivity.print("login: failed " + code);
            }
        });
        GameRun.waitFor(() -> heardOf("login") != null);
        // The printed user id must be the one the SDK now holds.
        assertEquals(heardOf("login"), String.valueOf(ZeusSDK.getInstance().getUserId()));
        // The new user has no history on the server, so the guest's cached list is no longer
        // returned.
        assertEquals("failed 13006", history());
    }

    /** Clicks item i of the cash-out dialog; returns the labels shown. */
    private static String pick(int i) {
        // Waits for the newest dialog to be showing; a dialog from an earlier pick is closed, so
        // it cannot satisfy the wait.
        GameRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        List<String> labels = new ArrayList<>();
        // Labels are each adapter item's String.valueOf, collected before the click.
        for (int n = 0; n < list.getAdapter().getCount(); n++) {
            labels.add(String.valueOf(list.getAdapter().getItem(n)));
        }
        shadowOf(list).performItemClick(i);
        // Runs the posted tasks so the click's handling finishes before the dialog is checked
        // closed.
        GameRun.run(0);
        assertFalse(dialog.isShowing());
        return labels.toString();
    }

    private static CashOutInfo info(String orderId, int cash) {
        CashOutInfo info = new CashOutInfo();
        info.setOrderId(orderId);
        info.setCash(cash);
        info.setAccount("player@example.com");
        info.setRealName("Player");
        return info;
    }

    private static OnCashOutListener listener(String orderId) {
        return new OnCashOutListener() {
            @Override
            public void onSuccess(CashOutInfo info) {
                GameActivity.print(orderId + ": success " + info.getCash());
            }

            @Override
            public void onFailed(int code, String msg, CashOutInfo info) {
                // Appends the message only for 13005 longer than four characters, giving failed
                // 13005 followed by the server text; other codes print the code alone.
                GameActivity.print(orderId + ": failed " + code + (code == 13005 && msg.length() > 4 ? " " + msg : ""));
            }
        };
    }

    private static String heardOf(String tag) {
        // Keeps the last line for the tag and strips the tag and ": ", e.g. c_3: success 100 gives
        // success 100; null if there is none.
        return HEARD.stream().filter(s -> s.startsWith(tag + ": ")).map(s -> s.substring(tag.length() + 2))
                .reduce((a, b) -> b).orElse(null);
    }

    private static String cashOut(String orderId, int cash) {
        // The wait looks only at lines after this size, so an earlier line for the same order id,
        // as with the second c_1, is not taken as the answer.
        int before = HEARD.size();
        ZeusCashOut.getInstance().cashOut(info(orderId, cash), listener(orderId));
        GameRun.waitFor(() -> HEARD.subList(before, HEARD.size()).stream().anyMatch(s -> s.startsWith(orderId + ": ")));
        return heardOf(orderId);
    }

    private static String history() {
        // A one-element array carries the callback's result out of the anonymous listener; the
        // wait ends at the first callback.
        String[] heard = new String[1];
        ZeusCashOut.getInstance().queryCashOutHistoryList(new OnQueryCashOutHistoryListener() {
            @Override
            public void onSuccess(List<CashOutOrderInfo> list) {
                heard[0] = "success " + list.stream().map(o -> o.getOrderId() + " " + o.getCash()).collect(Collectors.toList());
            }

            @Override
            public void onFailed(int code, String msg) {
                heard[0] = "failed " + code;
            }
        });
        GameRun.waitFor(() -> heard[0] != null);
        return heard[0];
    }

    private static String order(String orderId) {
        String[] heard = new String[1];
        ZeusCashOut.getInstance().queryCashOutOrderResult(orderId, new OnQueryCashOutOrderListener() {
            @Override
            public void onSuccess(CashOutOrderInfo info) {
                heard[0] = "success " + info.getOrderId() + " " + info.getCash();
            }

            @Override
            public void onFailed(int code, String msg, String id) {
                heard[0] = "failed " + code;
            }
        });
        GameRun.waitFor(() -> heard[0] != null);
        return heard[0];
    }
}
