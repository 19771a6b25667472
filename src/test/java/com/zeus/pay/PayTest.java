package com.zeus.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.example.GameActivity;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.ZeusPay;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.impl.core.db.PayRecordDao;
import com.zeus.pay.impl.core.db.entity.PendingPayRecord;
import com.zeus.pay.impl.ifc.ZeusPayManager;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;
import com.zeus.stub.pay.StandInPayService;
import com.zeus.stub.server.CoreRoutes;
import com.zeus.stub.server.PayRoutes;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The pay calls from a fresh start (consent runs once a process, so one scenario): ZeusPay.pay with
 * the server check switched on, lost orders, delivery, the plug-in helpers, and the failures.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Set once the SDK has started; the helpers pass it to ZeusPay.pay as the activity.
     */
    private GameActivity game;

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @Test
    public void payCallsFromTheStart() throws Exception {
        // Set before the start so that the config fetched at start has the check on; the wait
        // below confirms the key was stored.
        CoreRoutes.setRemoteConfig("iap_pay_result_check", true);
        game = GameRun.startAndAgree();
        GameRun.waitFor(() -> ZeusStorageManager.getInstance().containsKey("iap_pay_result_check"));

        // A good payment; the order is checked with the server, which holds it paid.
        PayRoutes.markPaid("order_1", 600);
        StandInPayService.payNext();
        assertEquals("success order_1 true", pay("order_1", "1001"));
        PendingPayRecord pending = PayRecordDao.getInstance().findPendingRecord("order_1");
        // Status 0 while the game has not yet reported delivery.
        assertEquals(0, pending.getStatus());
        assertEquals(600, pending.getPrice());
        // The pay events reach AnalyticsManager, which checks the channel's success again.
        GameRun.waitFor(() -> PayRoutes.checks().contains("order_1:1"));
        // The check log holds order:code entries in arrival order; the first entry for order_1 has
        // code 10.
        assertEquals("order_1:10", PayRoutes.checks().get(0));

        // The plug-in helpers reach the server.
        String[] heard = new String[2];
        ZeusPayManager.queryOrderResult("order_1", new CheckOrderCallback() {
            @Override
            public void onSuccess(CheckOrderResult result) {
                heard[0] = "paid " + result.getPayAmount();
            }

            @Override
            public void onFailed(int code, String msg) {
                heard[0] = "failed " + code;
            }
        });
        ZeusPayManager.uploadPayOrderInfo("order_1", new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                heard[1] = "uploaded " + data;
            }

            @Override
            public void onFailed(int code, String msg) {
                heard[1] = "failed " + code;
            }
        });
        GameRun.waitFor(() -> heard[0] != null && heard[1] != null);
        assertEquals("paid 600", heard[0]);
        assertEquals("uploaded order_1", heard[1]);

        // The paid order is lost until the game reports it delivered.
        List<PayOrderInfo> lost = queryLost();
        assertEquals(1, lost.size());
        ZeusPay.getInstance().reportOrderComplete(lost.get(0), true);
        assertEquals(0, queryLost().size());
        GameRun.waitFor(() -> PayRecordDao.getInstance().findPendingRecord("order_1") == null);

        // A cancel (the stand-in's own answer) drops the pending record.
        assertEquals("cancel", pay("order_2", "1001"));
        assertNull(PayRecordDao.getInstance().findPendingRecord("order_2"));

        // A bad product id, one the store does not sell, no network, and a second pay while one runs.
        assertEquals("failed 12004", pay("order_3", "abc"));
        StandInPayService.payNext();
        assertEquals("failed 12003", pay("order_3", "1003"));
        // The active network is saved and restored after the offline pay, so the later steps run
        // with a network.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals("failed 12006", pay("order_7", "1001"));
        shadowOf(network).setActiveNetworkInfo(active);
        // order_4 is not awaited, so it is still running when order_5 is paid. Since no payNext
        // preceded it, it ends in a cancel.
        ZeusPay.getInstance().pay(game, params("order_4", "1001"), listener("order_4"));
        assertEquals("failed 12008", pay("order_5", "1001"));
        // The search starts at 0 because order_4's line may have been printed before order_5's pay
        // began.
        GameRun.waitFor(() -> heardOf("order_4", 0) != null);
        assertEquals("cancel", heardOf("order_4", 0));

        // The channel says paid but the server check finds no paid order: 12003, record kept.
        StandInPayService.payNext();
        assertEquals("failed 12003", pay("order_6", "1001"));
        // The record is written asynchronously, so it is awaited. Its query count of 1 comes from
        // the single server check.
        GameRun.waitFor(() -> PayRecordDao.getInstance().findRecord("order_6") != null);
        assertEquals(1, PayRecordDao.getInstance().findRecord("order_6").getQueryCount());

        // The server creates an order id once: 12007 for a second order_2.
        assertEquals("failed 12007", pay("order_2", "1001"));
    }

    private static PayParams params(String orderId, String productId) {
        PayParams params = new PayParams();
        params.setOrderId(orderId);
        params.setProductId(productId);
        params.setProductName("coins");
        params.setProductDesc("sixtycoins");
        params.setPrice(6);
        return params;
    }

    private static OnPayListener listener(String orderId) {
        return new OnPayListener() {
            @Override
            public void onPayCancel() {
                GameActivity.print(orderId + ": cancel");
            }

            @Override
            public void onPaySuccess(PayOrderInfo info) {
                GameActivity.print(orderId + ": success " + info.getZeusOrderId() + " "
                        + info.getChannelOrderId().startsWith("standin_"));
            }

            @Override
            public void onPayFailed(int code, String msg) {
                GameActivity.print(orderId + ": failed " + code);
            }
        };
    }

    /**
     * Returns the text after "orderId: " in the first matching line at or after index from, or
     * null when there is none, which waitFor polls on. For example, "order_1: success order_1
     * true" gives "success order_1 true".
     */
    private static String heardOf(String orderId, int from) {
        List<String> heard = GameActivity.HEARD.subList(from, GameActivity.HEARD.size());
        return heard.stream().filter(s -> s.startsWith(orderId + ": "))
                .map(s -> s.substring(orderId.length() + 2)).findFirst().orElse(null);
    }

    private String pay(String orderId, String productId) {
        // HEARD's size is taken before paying, so only lines printed after this call count.
        int from = GameActivity.HEARD.size();
        ZeusPay.getInstance().pay(game, params(orderId, productId), listener(orderId));
        GameRun.waitFor(() -> heardOf(orderId, from) != null);
        return heardOf(orderId, from);
    }

    /**
     * A failure leaves the Integer code in the slot, and the cast to List then throws, which ends
     * the test.
     */
    private static List<PayOrderInfo> queryLost() {
        Object[] result = new Object[1];
        ZeusPay.getInstance().queryPayOrderInfo(new OnQueryPayOrderListener() {
            @Override
            public void onQuerySuccess(List<PayOrderInfo> list) {
                result[0] = list;
            }

            @Override
            public void onQueryFailed(int code, String msg) {
                result[0] = code;
            }
        });
        GameRun.waitFor(() -> result[0] != null);
        @SuppressWarnings("unchecked")
        List<PayOrderInfo> list = (List<PayOrderInfo>) result[0];
        return list;
    }
}
