/*
 * Runs one game session through AnalyticsManager with a recording AnalyticsServiceAdapter added to
 * its services, so every call the hub hands out is written to heard as a line of text and compared
 * with its expected form. Counters and the user's state are read back through
 * AnalyticsServiceUtils.getAnalyticsInfo after each step. The steps build on one another: the
 * recorder is added before the start so it hears init and the first launch, the pay check kept in
 * the store is resolved only in the simulated next run, and level tries keep counting across that
 * restart.
 */
package com.zeus.analytics.impl.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zeus.ads.api.reward.ZeusRewardVideoAd;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.api.entity.PropsInfo;
import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.analytics.impl.ifc.AnalyticsServiceAdapter;
import com.zeus.analytics.impl.ifc.AnalyticsServiceUtils;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.AnalyticsInfo;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.ZeusSDK;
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

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * The hub from a fresh start as shipped, without the params asset: ES and Umeng take the code's path
 * for missing params, and a recording service, added to the hub's services, shows what every
 * service is handed. Consent runs once a process, so one scenario; the hub's SQLite store is read
 * through the user snapshot, also after a simulated next run.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsHubTest {

    /**
     * Service calls can arrive off the test thread while waitFor polls; a copy-on-write list lets
     * those reads iterate without ConcurrentModificationException.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    /**
     * All counter assertions go through this read, so they check what the hub's snapshot reports
     * rather than what the recorder heard.
     */
    private static AnalyticsInfo snapshot() {
        return AnalyticsServiceUtils.getAnalyticsInfo();
    }

    /**
     * True only if every line is present exactly as written, in any order and position.
     */
    private boolean heard(String... lines) {
        return heard.containsAll(Arrays.asList(lines));
    }

    @Test
    public void hubFromTheStartWithoutParams() throws Exception {
        AnalyticsManager hub = AnalyticsManager.getInstance();
        // services is reached directly from the same package; adding the recorder before
        // startAndAgree is what lets init, activate and launch be heard.
        hub.services.add(recorder);
        GameActivity game = GameRun.startAndAgree();

        // The services were started and heard the first launch; the store counted it. With no
        // params ES stays at its first report line and Umeng reports the missing params.
        assertTrue(heard("init", "activate", "launch true 1"));
        assertTrue(ZeusSDK.getInstance().getFirstLaunchedTime() > 0);
        // A first launch counts as 1 both in total and for today.
        assertEquals("1 1", snapshot().getTotalLaunchCount() + " " + snapshot().getTodayLaunchCount());
        // The debug check list holds exactly the ES and the Umeng entries, in this order, each
        // joined as title, status and detail.
        assertEquals(Arrays.asList("ES统计 UNKNOWN 正在初始化...", "友盟统计 ERROR 友盟参数为空"),
                DebugLogManager.getAnalyticsCheckResult().stream().map(i -> i.title + " " + i.status + " " + i.detail)
                        .collect(Collectors.toList()));
        // The privacy dialog's own events.
        assertTrue(heard("sdk show_privacy_policy", "sdk agree_privacy_policy"));

        // Custom events and the fixed milestones.
        Map<String, String> tab = Collections.singletonMap("tab", "coins");
        ZeusAnalytics.getInstance().customEvent("a");
        ZeusAnalytics.getInstance().customEvent("b", tab);
        ZeusAnalytics.getInstance().customEventObject("c", Collections.singletonMap("n", 1));
        ZeusAnalytics.getInstance().customEventValue("d", tab, 5);
        ZeusAnalytics.getInstance().startNewUserGuide();
        ZeusAnalytics.getInstance().endNewUserGuide(2);
        ZeusAnalytics.getInstance().startPlayingGame();
        // Map params print through Map.toString, e.g. {tab=coins}; endNewUserGuide(2) reaches the
        // services as the key event end_new_user_guide_2.
        assertTrue(heard("custom a", "custom b {tab=coins}", "object c {n=1}", "value d {tab=coins} 5",
                "key start_new_user_guide", "key end_new_user_guide_2", "key start_playing_game"));

        // Each try of a level is counted and timed from its start; a level never started ends
        // with 0 tries and 0 ms; an empty id is dropped.
        ZeusAnalytics.getInstance().onLevelStart("1", "forest");
        Thread.sleep(20);
        ZeusAnalytics.getInstance().onLevelFailed("1");
        ZeusAnalytics.getInstance().onLevelStart("1", "forest");
        Thread.sleep(20);
        ZeusAnalytics.getInstance().onLevelFinish("1");
        ZeusAnalytics.getInstance().onLevelGiveUp("9");
        ZeusAnalytics.getInstance().onLevelStart("", "forest");
        // Trace: the first start is try 1; the failure keeps try 1 and after its 20 ms sleep
        // prints timed; the second start is try 2 and its finish is timed; level 9, never started,
        // gives up with an empty scene, hence the double space, and 0 tries in 0 ms; the start
        // with an empty id is absent.
        assertEquals(Arrays.asList("start 1 forest 1", "failed 1 forest 1 timed", "start 1 forest 2",
                "finish 1 forest 2 timed", "giveUp 9  0 0"), levels());
        // The user level and unlocks: kept for every later event.
        ZeusAnalytics.getInstance().onUserLv(7);
        ZeusAnalytics.getInstance().onUnlockStage("s2");
        ZeusAnalytics.getInstance().onRoundNum(3);
        assertTrue(heard("userLv 7"));
        // Only the user level is handed to the services; stage and max round show up only in the
        // snapshot.
        assertEquals("7 s2 3", snapshot().getUserLv() + " " + snapshot().getUserStage() + " " + snapshot().getUserMaxRound());
        // Props flow.
        PropsInfo gem = new PropsInfo();
        gem.setPropsId("gem");
        ZeusAnalytics.getInstance().propsGet("shop", "buy", Collections.singletonList(gem));
        ZeusAnalytics.getInstance().propsConsume("level", "use", Collections.singletonList(gem));
        // The recorder prints each props list by its size, one gem here.
        assertTrue(heard("propsGet shop buy 1", "propsConsume level use 1"));

        // The ads module's events; a shown reward video is counted.
        ZeusRewardVideoAd.getInstance().show(game, "shop");
        // show runs asynchronously; the request events carry a null scene, and only show_ad
        // carries shop.
        GameRun.waitFor(() -> heard("ad show_ad video shop"));
        assertTrue(heard("ad sdk_req_ad video null", "ad sdk_req_ad_success video null"));
        // One shown reward video counts once in total shows, in total reward shows and in today's
        // reward shows.
        assertEquals("1 1 1", snapshot().getTotalShowAdCount() + " " + snapshot().getTotalShowRewardAdCount() + " "
                + snapshot().getTodayShowRewardAdCount());

        // The login funnel; a successful login keeps the user id.
        ZeusUser.getInstance().showLoginUIEvent();
        // A one-element array lets the anonymous listener hand the user id out.
        String[] user = new String[1];
        ZeusUser.getInstance().guestLogin(game, new OnLoginListener() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                user[0] = userInfo.getUserId();
            }

            @Override
            public void onLoginFailed(int code, String msg) {
            }
        });
        // Waits for both the callback's id and the login_success event carrying that id, since the
        // test needs both.
        GameRun.waitFor(() -> user[0] != null && heard("login login_success " + user[0]));
        // The login step itself is handed on with an empty user id, hence the trailing space.
        assertTrue(heard("login login ", "sdk phone_login_show"));
        assertEquals(user[0], snapshot().getUserId());
        assertTrue(snapshot().getUserCreateTime() > 0);

        // The pay funnel. The channel's success is handed on only after the server holds the
        // order paid, and counted; a success the server does not hold is handed on as
        // zeus_check_failed and kept in the store for a later check.
        PayRoutes.markPaid("order_h1", 600);
        pay(game, "order_h1");
        GameRun.waitFor(() -> heard("pay channel_pay_success order_h1"));
        assertTrue(heard("pay zeus_call_pay order_h1", "pay zeus_pay_order order_h1", "pay channel_call_pay order_h1"));
        // The totals show 600, the amount markPaid gave the server, although the price was set as
        // 6.
        assertEquals("1 600 1 600", snapshot().getTotalRechargeCount() + " " + snapshot().getTotalRechargeMoney() + " "
                + snapshot().getTodayRechargeCount() + " " + snapshot().getTodayRechargeMoney());
        assertTrue(snapshot().getFirstPayTime() > 0);
        pay(game, "order_h2");
        GameRun.waitFor(() -> heard("pay zeus_check_failed order_h2"));
        // Exactly one pay event is kept in the hub's store: order_h2's, which the next run
        // resolves.
        assertEquals(1, hub.eventDao.queryPayEvents().size());

        // The anti-addiction clock adds the play time.
        GameRun.waitFor(() -> snapshot().getTotalPlayDuration() > 0);
        AnalyticsInfo played = snapshot();
        // All play happened today, so today's duration equals the total.
        assertEquals(played.getTotalPlayDuration(), played.getTodayPlayDuration());
        // One trace id a run.
        assertTrue(snapshot().getTraceId().matches("[0-9a-f]{32}") && snapshot().getTraceId().equals(snapshot().getTraceId()));

        // The next run (the store closed and opened again): the counts go on, and the kept pay
        // event is checked again, once, with the agreement given before: now paid, it is handed
        // on and deleted.
        PayRoutes.markPaid("order_h2", 600);
        // destroy closes the store; heard is emptied and the recorder added again first, then init
        // and onPrivacyPolicyAgree repeat the start's calls in order, so only the second run's
        // lines are checked.
        hub.destroy();
        heard.clear();
        hub.services.add(recorder);
        hub.init();
        hub.onPrivacyPolicyAgree();
        GameRun.waitFor(() -> heard("pay channel_pay_success order_h2"));
        // activate comes only with a first launch; the launch count reads 2 from the store.
        assertTrue(heard("launch false 2") && !heard("activate"));
        assertEquals("2 2 7 " + user[0], snapshot().getTotalLaunchCount() + " " + snapshot().getTodayLaunchCount() + " "
                + snapshot().getUserLv() + " " + snapshot().getUserId());
        // Both orders' 600 add up to 1200, the second one counted only now.
        assertEquals("2 1200", snapshot().getTotalRechargeCount() + " " + snapshot().getTotalRechargeMoney());
        GameRun.waitFor(() -> hub.eventDao.queryPayEvents().isEmpty());
        // order_h2 was checked once in the first run and once on this start, hence two.
        assertEquals(2, Collections.frequency(PayRoutes.checks(), "order_h2:1"));
        ZeusAnalytics.getInstance().onLevelStart("1", "lake");
        // Level 1 had two tries before the restart, so this is try 3, even in another scene.
        assertTrue(heard("start 1 lake 3"));
        // Nothing went to the collector or to Umeng without params.
        assertTrue(AnalyticsRoutes.esEvents("login_log").isEmpty() && AnalyticsRoutes.umengRecords().isEmpty());
    }

    /**
     * Builds the same product order for any id; the empty listener leaves the outcome to be read
     * from the recorder's pay lines.
     */
    private static void pay(GameActivity game, String orderId) {
        PayParams params = new PayParams();
        params.setOrderId(orderId);
        params.setProductId("1001");
        params.setProductName("coins");
        params.setProductDesc("sixtycoins");
        params.setPrice(6);
        StandInPayService.payNext();
        ZeusPay.getInstance().pay(game, params, new OnPayListener() {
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
    }

    private List<String> levels() {
        // Keeps the level lines in the order heard, so the assertion checks sequence as well as
        // content.
        return heard.stream().filter(s -> s.matches("(start|finish|failed|giveUp) .*")).collect(Collectors.toList());
    }

    /** Writes down what the hub hands its services. */
    private final AnalyticsServiceAdapter recorder = new AnalyticsServiceAdapter() {
        @Override
        public AnalyticsChannel getAnalyticsChannel() {
            return null;
        }

        @Override
        public void init() {
            heard.add("init");
        }

        @Override
        public void activateEvent(long timestamp) {
            heard.add("activate");
        }

        @Override
        public void launchEvent(boolean isFirstLaunch, int launchCount) {
            heard.add("launch " + isFirstLaunch + " " + launchCount);
        }

        @Override
        public void customEvent(String event) {
            heard.add("custom " + event);
        }

        @Override
        public void customEvent(String event, Map<String, String> params) {
            heard.add("custom " + event + " " + params);
        }

        @Override
        public void customEventObject(String event, Map<String, Object> params) {
            heard.add("object " + event + " " + params);
        }

        @Override
        public void customEventValue(String event, Map<String, String> params, int value) {
            heard.add("value " + event + " " + params + " " + value);
        }

        @Override
        public void keyEvent(String event) {
            heard.add("key " + event);
        }

        @Override
        public void sdkEvent(String event) {
            heard.add("sdk " + event);
        }

        @Override
        public void onLevelStart(String levelId, String scene, int count) {
            heard.add("start " + levelId + " " + scene + " " + count);
        }

        @Override
        public void onLevelFinish(String levelId, String scene, int count, long duration) {
            // Durations of 20 ms or more print as timed, matching the 20 ms sleeps; shorter ones
            // print the raw value, e.g. 0.
            heard.add("finish " + levelId + " " + scene + " " + count + " " + (duration >= 20 ? "timed" : duration));
        }

        @Override
        public void onLevelFailed(String levelId, String scene, int count, long duration) {
            heard.add("failed " + levelId + " " + scene + " " + count + " " + (duration >= 20 ? "timed" : duration));
        }

        @Override
        public void onLevelGiveUp(String levelId, String scene, int count, long duration) {
            // Give-up prints the raw duration, so a never-started level shows 0.
            heard.add("giveUp " + levelId + " " + scene + " " + count + " " + duration);
        }

        @Override
        public void onUserLv(int lv) {
            heard.add("userLv " + lv);
        }

        @Override
        public void propsGet(String scene, String reason, List<PropsInfo> list) {
            heard.add("propsGet " + scene + " " + reason + " " + list.size());
        }

        @Override
        public void propsConsume(String scene, String reason, List<PropsInfo> list) {
            heard.add("propsConsume " + scene + " " + reason + " " + list.size());
        }

        @Override
        public void adEvent(AdEvent event) {
            // Ads print type and scene; the scene is null for the request events.
            heard.add("ad " + event.getAdEvent() + " " + event.getAdType() + " " + event.getAdScene());
        }

        @Override
        public void payEvent(PayEvent event) {
            // Pay events are keyed by the Zeus order id so each order's funnel can be told apart.
            heard.add("pay " + event.getPayEvent() + " " + event.getZeusOrderId());
        }

        @Override
        public void loginEvent(LoginEvent event) {
            heard.add("login " + event.getEvent() + " " + event.getUserId());
        }
    };
}
