/*
 * Checks, in one ordered test, what the ES and Umeng channels send. It covers the first launch,
 * consent, custom, level and prop events, a guest login, a reward video, a payment, the
 * integration report and the application's end. The server is started for the class and again
 * after GivenParams.give. AnalyticsRoutes reads what the server received, while GivenParams.esRows
 * shows the rows still cached in the game. The helpers turn records into comparable strings or
 * objects. Most steps use GameRun.waitFor because uploads and Umeng calls arrive later than the
 * calls that cause them.
 */
package com.zeus.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.zeus.ads.api.reward.ZeusRewardVideoAd;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.api.entity.PropsInfo;
import com.zeus.analytics.es.core.upload.UploadManager;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.debug.report.ReportItem;
import com.zeus.example.GameActivity;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.ZeusPay;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.stub.pay.StandInPayService;
import com.zeus.stub.server.AnalyticsRoutes;
import com.zeus.stub.server.PayRoutes;
import com.zeus.testing.GameRun;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.entity.UserInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * ES and Umeng from a fresh start once params exist (GivenParams): what reaches the ES collector
 * and the Umeng stand-in's records on the SDK server stand-in. Consent runs once a process, so one
 * scenario.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsChannelsTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    /**
     * Umeng records of one type in arrival order. Event records become "name params", such as
     * open_shop {"tab":"coins"}, and other types their whole JSON text, so get(1) is the second
     * event.
     */
    private static List<String> umeng(String type) {
        return AnalyticsRoutes.umengRecords().stream().filter(r -> type.equals(r.getString("type")))
                .map(r -> "event".equals(type) ? r.getString("event") + " " + r.getJSONObject("params") : r.toJSONString())
                .collect(Collectors.toList());
    }

    /**
     * The names, in field e, of the ES events the collector received for one category.
     */
    private static List<String> collected(String category) {
        return AnalyticsRoutes.esEvents(category).stream().map(e -> e.getString("e")).collect(Collectors.toList());
    }

    /**
     * Reverses the events and takes the first match, which gives the newest event of that name, or
     * null when none arrived.
     */
    private static JSONObject last(String category, String event) {
        List<JSONObject> events = AnalyticsRoutes.esEvents(category);
        Collections.reverse(events);
        return events.stream().filter(e -> event.equals(e.getString("e"))).findFirst().orElse(null);
    }

    @Test
    public void channelsFromTheStart() throws Exception {
        // The order matters: the params are given, then the server comes up again, then the game
        // launches.
        GivenParams.give();
        GameRun.serverUp();
        GameActivity game = GameRun.launch();
        // The consent dialog is kept for a later click; until then nothing may upload.
        Dialog consent = GameRun.consentDialog();

        // ES cached the launch; the upload timer's first run (2 s) finds no consent and sends
        // nothing, and Umeng is only pre-initialised.
        GameRun.waitFor(() -> GivenParams.esRows("login_log").contains("launch"));
        // 2500 ms covers the timer's first run at 2 s, so the empty checks below come after that
        // run.
        Thread.sleep(2500);
        GameRun.run(0);
        assertTrue(AnalyticsRoutes.esEvents("login_log").isEmpty());
        assertTrue(AnalyticsRoutes.umengRecords().isEmpty());

        // Consent starts Umeng, once, and lets ES upload: the timer's next run posts the rows
        // gzipped to the collector, which answers {"code":0}, and they are deleted.
        GameRun.click(consent, "zeus_privacy_policy_agree");
        // A page_mode record shows that Umeng has started, so the init count is read after it.
        GameRun.waitFor(() -> !umeng("page_mode").isEmpty());
        assertEquals(1, umeng("init").size());
        assertTrue(umeng("init").get(0).contains("\"appkey\":\"um_demo_key\""));
        // Uploads directly instead of waiting for the timer. The cached rows emptying shows the
        // collector accepted them.
        UploadManager.getInstance().uploadLog();
        GameRun.waitFor(() -> GivenParams.esRows("login_log").isEmpty());
        JSONObject launch = last("login_log", "launch");
        assertEquals("com.zeus.game", launch.getString("package"));
        assertEquals("zeus_demo_app_key", launch.getJSONObject("common").getJSONObject("app").getString("app_key"));
        // Only the length of tid, 32 characters, is checked.
        assertEquals(32, launch.getString("tid").length());

        // Custom events reach Umeng.
        ZeusAnalytics.getInstance().customEvent("open_shop", Collections.singletonMap("tab", "coins"));
        GameRun.waitFor(() -> umeng("event").contains("open_shop {\"tab\":\"coins\"}"));

        // Levels and props are cached as ES round_log and props_log rows; Umeng gets
        // the level start and finish with the player level.
        ZeusAnalytics.getInstance().onUserLv(5);
        ZeusAnalytics.getInstance().onUnlockLevel("2");
        ZeusAnalytics.getInstance().onLevelStart("1", "forest");
        // A size of 2 means open_shop plus the level start, so onUserLv and onUnlockLevel added no
        // Umeng event.
        GameRun.waitFor(() -> umeng("event").size() == 2);
        Thread.sleep(20);
        ZeusAnalytics.getInstance().onLevelFinish("1");
        PropsInfo gem = new PropsInfo();
        gem.setPropsId("gem");
        gem.setPropsNum(2);
        gem.setAfterNum(2);
        ZeusAnalytics.getInstance().propsGet("shop", "buy", new ArrayList<>(Collections.singletonList(gem)));
        GameRun.waitFor(() -> umeng("event").size() == 3 && GivenParams.esRows("props_log").contains("get"));
        // Index 1 is the level start (status 0, user level 5 from onUserLv), and index 2 is the
        // finish (status 1, level 1).
        assertTrue(umeng("event").get(1).contains("\"game_status\":\"0\"") && umeng("event").get(1).contains("\"game_user_level\":\"5\""));
        assertTrue(umeng("event").get(2).contains("\"game_status\":\"1\"") && umeng("event").get(2).contains("\"game_level\":\"1\""));
        assertEquals(java.util.Arrays.asList("round_start", "round_win"), GivenParams.esRows("round_log"));

        // A guest login saves the user and uploads at once, the cached rows with it.
        String[] user = new String[1];
        ZeusUser.getInstance().guestLogin(game, new OnLoginListener() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                user[0] = userInfo.getUserId();
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                user[0] = "failed " + code;
            }
        });
        // Both the login_success event and props_log events must reach the collector, because the
        // login's upload carries the earlier cached rows.
        GameRun.waitFor(() -> last("login_log", "login_success") != null && !collected("props_log").isEmpty());
        assertEquals(user[0], last("login_log", "login_success").getJSONObject("common").getJSONObject("u").getString("user_id"));
        JSONObject win = last("round_log", "round_win");
        // Joins scene forest, curr_round 1, clg_count 1, lv 5 and round 2 into one string for a
        // single compare.
        assertEquals("forest 1 1 5 2", win.getString("scene") + " " + win.getString("curr_round") + " "
                + win.getIntValue("clg_count") + " " + win.getIntValue("lv") + " " + win.getString("round"));
        JSONObject got = last("props_log", "get");
        // gem was given props_num 2 and after_num 2, and before_num comes back 0, matching 2 - 2.
        assertEquals("gem 2 0 2 buy", got.getString("props_id") + " " + got.getIntValue("props_num") + " "
                + got.getIntValue("before_num") + " " + got.getIntValue("after_num") + " " + got.getString("reason"));

        // The ads module's events: a shown reward video (ad_watch) uploads at once.
        ZeusRewardVideoAd.getInstance().show(game, "shop");
        GameRun.waitFor(() -> collected("iaa_log").contains("ad_watch"));
        // ad_get and ad_get_success are only checked as present, not by order or count.
        assertTrue(collected("iaa_log").containsAll(java.util.Arrays.asList("ad_get", "ad_get_success")));
        assertEquals("shop video", last("iaa_log", "ad_watch").getString("scene") + " " + last("iaa_log", "ad_watch").getString("type"));

        // A payment the server holds paid: the funnel's rows, the channel success only after
        // the server check (it uploads at once), and Umeng's game pay.
        PayRoutes.markPaid("order_a1", 600);
        StandInPayService.payNext();
        ZeusPay.getInstance().pay(game, payParams("order_a1"), new OnPayListener() {
            @Override
            public void onPayCancel() {
            }

            @Override
            public void onPaySuccess(PayOrderInfo info) {
            }

            @Override
            public void onPayFailed(int code, String msg) {
            }
        });
        // A fourth Umeng event means the pay event has followed open_shop and the two level
        // events.
        GameRun.waitFor(() -> collected("iap_log").contains("channel_success") && umeng("event").size() == 4);
        assertTrue(collected("iap_log").containsAll(java.util.Arrays.asList("checkout_zeus", "order_zeus", "checkout_channel")));
        JSONObject success = last("iap_log", "channel_success");
        // This is the first payment, so lt_pay_count is 1 and lt_pay_money equals its 600.
        assertEquals("order_a1 600 1 600", success.getString("oid") + " " + success.getIntValue("money") + " "
                + success.getIntValue("lt_pay_count") + " " + success.getIntValue("lt_pay_money"));
        // game_price 6 follows setPrice(6) in payParams, while money above is the 600 marked on
        // the server.
        assertTrue(umeng("event").get(3).startsWith("um_plus_game_pay") && umeng("event").get(3).contains("\"game_price\":6"));

        // The integration report shows both channels started.
        List<String> report = DebugLogManager.getAnalyticsCheckResult().stream()
                .map(i -> i.title + " " + i.status).collect(Collectors.toList());
        // Each report item becomes "title status", compared in the report's order.
        assertEquals(java.util.Arrays.asList("ES统计 OK", "友盟统计 OK"), report);

        // At exit the services are destroyed: Umeng is told the process ends.
        RuntimeEnvironment.getApplication().onTerminate();
        GameRun.waitFor(() -> !umeng("kill_process").isEmpty());
    }

    /**
     * Builds the order with a fixed product and price 6 for the one payment in the test.
     */
    private static PayParams payParams(String orderId) {
        PayParams params = new PayParams();
        params.setOrderId(orderId);
        params.setProductId("1001");
        params.setProductName("coins");
        params.setProductDesc("sixtycoins");
        params.setPrice(6);
        return params;
    }
}
