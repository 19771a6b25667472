/*
 * Covers every Zeus ad type in one test method, starting the game and agreeing to consent once.
 * Each step relies on state left by the steps before it: the cached reward video, the show counts,
 * blockAd and the edited config. heard compares GameActivity.HEARD and clears it. requests turns
 * the AdEventReporter log lines into "name scene type" strings, keeps the sdk_request_ad events
 * and clears the log. run calls the API, then lets GameRun advance by the given milliseconds so
 * loads and playback can finish.
 */
package com.zeus.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zeus.ads.api.ZeusAds;
import com.zeus.ads.api.banner.BannerGravity;
import com.zeus.ads.api.banner.ZeusBannerAd;
import com.zeus.ads.api.fullscreenvideo.ZeusFullScreenVideoAd;
import com.zeus.ads.api.interstitial.ZeusInterstitialAd;
import com.zeus.ads.api.nativead.ZeusNativeAd;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.reward.ZeusRewardVideoAd;
import com.zeus.ads.impl.event.AdEventReporter;
import com.zeus.ads.impl.internal.ads.AdSdkManager;
import com.zeus.ads.impl.internal.init.ConfigLoader;
import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.example.GameActivity;
import com.zeus.stub.ads.TestAd;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Each ad type from a fresh start (consent runs once a process, so one scenario): a good load and
 * show, a show before load, blockAd on and a missing position id, with what the game's listener
 * hears and the request events reported.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTypesTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    private static void heard(String... lines) {
        // The comparison is exact and in order. Clearing afterwards means each check sees only the
        // events since the previous one.
        assertEquals(Arrays.asList(lines), GameActivity.HEARD);
        GameActivity.HEARD.clear();
    }

    /**
     * The request events reported since the last call, "name scene type" each.
     */
    private static List<String> requests() {
        List<String> events = ShadowLog.getLogsForTag(AdEventReporter.class.getName()).stream()
                .map(log -> log.msg.replaceAll(".*eventName='([^']*)', scene='([^']*)', adType=(\\w+).*", "$1 $2 $3"))
                .filter(event -> event.startsWith("sdk_request_ad"))
                .collect(Collectors.toList());
        // This clears every tag in ShadowLog, not just the reporter's.
        ShadowLog.clear();
        return events;
    }

    private static void run(Runnable call, long ms) {
        call.run();
        // Calls that play a video wait PLAY_MILLIS + 100, so playback finishes before the tap that
        // closes the ad.
        GameRun.run(ms);
    }

    @Test
    public void eachAdTypeFromTheStart() throws Exception {
        GameActivity game = GameRun.startAndAgree();
        // Events from startup are discarded, so the first heard call sees only this test's events.
        GameActivity.HEARD.clear();

        // The ads service made the configured plugin. A reward video was cached after the game
        // activity's creation, quietly, so a show before the game's own load plays it.
        assertEquals(AdPlatform.TEST, AdSdkManager.getInstance().getPlugin(AdType.VIDEO).getAdPlatform());
        assertTrue(ZeusRewardVideoAd.getInstance().isReady());

        // Watched to the end, the game's listener and the global reward listener hear
        // the reward; the analytics store counts the shown reward ad.
        List<String> rewards = new ArrayList<>();
        ZeusAds.getInstance().setOnAdRewardListener(rewards::add);
        ZeusRewardVideoAd.getInstance().setAdListener(new AdPrinter("reward"));
        // No load comes first: the show plays the video cached at startup.
        run(() -> ZeusRewardVideoAd.getInstance().show(game, "shop"), TestAd.PLAY_MILLIS + 100);
        // The tap comes after the video finished, so the reward is heard before the close.
        AdPrinter.tap(game);
        heard("reward onAdShow test test_reward_video", "reward onVideoPlayStart", "reward onVideoPlayFinish",
                "reward onAdReward", "reward onAdClose");
        // The global reward listener received "video".
        assertEquals(Arrays.asList("video"), rewards);
        assertEquals(1, AnalyticsManager.getInstance().getAnalyticsInfo().getTotalShowRewardAdCount());
        // Closed before the end: no reward.
        run(() -> ZeusRewardVideoAd.getInstance().loadAndShow(game, "shop"), 500);
        // After only 500 ms the tap closes the ad before onVideoPlayFinish, so the events end in
        // onAdRewardFailed and the reward count stays at 1.
        AdPrinter.tap(game);
        heard("reward onAdLoaded", "reward onAdShow test test_reward_video", "reward onVideoPlayStart", "reward onAdRewardFailed",
                "reward onAdClose");
        assertEquals(1, rewards.size());

        // Interstitial, show before load, then load and show, then loadAndShow in another scene.
        ZeusInterstitialAd.getInstance().setAdListener(new AdPrinter("interstitial"));
        // Earlier log lines are discarded, so the next requests call sees only this block's
        // events.
        requests();
        // Show before load answers 1402 and, as the later requests check shows, makes no request
        // event.
        run(() -> ZeusInterstitialAd.getInstance().show(game, "pause"), 0);
        run(() -> ZeusInterstitialAd.getInstance().load(game), 0);
        assertTrue(ZeusInterstitialAd.getInstance().isReady());
        run(() -> ZeusInterstitialAd.getInstance().show(game, "pause"), 0);
        AdPrinter.tap(game);
        run(() -> ZeusInterstitialAd.getInstance().loadAndShow(game, "level_end"), 0);
        AdPrinter.tap(game);
        heard("interstitial onAdError 1402 interstitial ad is not ready", "interstitial onAdLoaded",
                "interstitial onAdShow test test_interstitial", "interstitial onAdClose", "interstitial onAdLoaded",
                "interstitial onAdShow test test_interstitial", "interstitial onAdClose");
        // Each request carries the scene of its own call, none for a plain load.
        assertEquals(Arrays.asList("sdk_request_ad null INTERSTITIAL", "sdk_request_ad_success null INTERSTITIAL",
                "sdk_request_ad level_end INTERSTITIAL", "sdk_request_ad_success level_end INTERSTITIAL"), requests());

        // Full-screen video, show before load, then loadAndShow.
        ZeusFullScreenVideoAd.getInstance().setAdListener(new AdPrinter("fullscreen"));
        // Show before load answers 1902.
        run(() -> ZeusFullScreenVideoAd.getInstance().show(game, "level"), 0);
        run(() -> ZeusFullScreenVideoAd.getInstance().loadAndShow(game, "level"), TestAd.PLAY_MILLIS + 100);
        AdPrinter.tap(game);
        heard("fullscreen onAdError 1902 full screen video ad is not ready", "fullscreen onAdLoaded",
                "fullscreen onAdShow test test_full_screen_video", "fullscreen onVideoPlayStart",
                "fullscreen onVideoPlayFinish", "fullscreen onAdClose");

        // Banner at the top, then at the bottom; hide, destroy. Its requests' results are reported.
        ZeusBannerAd.getInstance().setAdListener(new AdPrinter("banner"));
        requests();
        run(() -> ZeusBannerAd.getInstance().show(game, BannerGravity.TOP, "home"), 0);
        // The vertical-gravity mask leaves only the top or bottom part of the FrameLayout gravity.
        assertEquals(Gravity.TOP, bannerGravity(game) & Gravity.VERTICAL_GRAVITY_MASK);
        run(() -> ZeusBannerAd.getInstance().show(game, BannerGravity.BOTTOM, "home"), 0);
        assertEquals(Gravity.BOTTOM, bannerGravity(game) & Gravity.VERTICAL_GRAVITY_MASK);
        // The second show replaced the first banner rather than adding another.
        assertEquals(1, AdPrinter.placeholders(game).size());
        run(() -> ZeusBannerAd.getInstance().hide(), 0);
        assertEquals(0, AdPrinter.placeholders(game).size());
        run(() -> ZeusBannerAd.getInstance().destroy(), 0);
        // Hide and destroy add no listener events.
        heard("banner onAdLoaded", "banner onAdShow test test_banner", "banner onAdLoaded", "banner onAdShow test test_banner");
        assertEquals(Arrays.asList("sdk_request_ad home BANNER", "sdk_request_ad_success home BANNER",
                "sdk_request_ad home BANNER", "sdk_request_ad_success home BANNER"), requests());

        // Native, show before load, then in the game's container, then at a rectangle.
        FrameLayout container = new FrameLayout(game);
        // The 300 by 100 container is added over the game's content.
        game.addContentView(container, new FrameLayout.LayoutParams(300, 100));
        ZeusNativeAd.getInstance().setAdListener(new AdPrinter("native"));
        run(() -> ZeusNativeAd.getInstance().show(game, container, "home"), 0);
        run(() -> ZeusNativeAd.getInstance().load(game), 0);
        run(() -> ZeusNativeAd.getInstance().show(game, container, "home"), 0);
        // The placeholder's direct parent is the game's container.
        assertEquals(container, AdPrinter.placeholders(game).get(0).getParent());
        run(() -> ZeusNativeAd.getInstance().hide(), 0);
        assertEquals(0, AdPrinter.placeholders(game).size());
        run(() -> ZeusNativeAd.getInstance().loadAndShow(game, "home", 10, 20, 200, 80), 0);
        // With a rectangle, the placeholder's parent carries the position as margins and the size
        // as width and height: 10, 20 and 200 by 80.
        FrameLayout.LayoutParams rect = (FrameLayout.LayoutParams) ((View) AdPrinter.placeholders(game).get(0).getParent()).getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 200, 80), Arrays.asList(rect.leftMargin, rect.topMargin, rect.width, rect.height));
        run(() -> ZeusNativeAd.getInstance().destroy(), 0);
        assertEquals(0, AdPrinter.placeholders(game).size());
        heard("native onAdError 1502 native ad is not ready", "native onAdLoaded", "native onAdShow test test_native",
                "native onAdLoaded", "native onAdShow test test_native");

        // blockAd on: every type but the reward video (the player's own choice) is refused.
        ZeusAds.getInstance().setBlockAd(true);
        // Under blockAd the load still succeeds and reports onAdLoaded, but the show is refused.
        // The banner is refused without a load line.
        run(() -> ZeusInterstitialAd.getInstance().loadAndShow(game, "pause"), 0);
        run(() -> ZeusFullScreenVideoAd.getInstance().loadAndShow(game, "level"), 0);
        run(() -> ZeusBannerAd.getInstance().show(game, BannerGravity.TOP, "home"), 0);
        run(() -> ZeusNativeAd.getInstance().loadAndShow(game, container, "home"), 0);
        // The reward video ignores blockAd. Tapping right away gives onAdRewardFailed, and this
        // becomes the tenth shown ad: 2 reward, 2 interstitial, 1 full-screen, 2 banner and 2
        // native before it.
        run(() -> ZeusRewardVideoAd.getInstance().loadAndShow(game, "shop"), 0);
        AdPrinter.tap(game);
        heard("interstitial onAdLoaded", "interstitial onAdError 1402 ad is blocked",
                "fullscreen onAdLoaded", "fullscreen onAdError 1902 ad is blocked",
                "banner onAdError 1302 ad is blocked",
                "native onAdLoaded", "native onAdError 1502 ad is blocked",
                "reward onAdLoaded", "reward onAdShow test test_reward_video", "reward onVideoPlayStart", "reward onAdRewardFailed",
                "reward onAdClose");

        // Every shown ad reached the analytics store.
        assertEquals(10, AnalyticsManager.getInstance().getAnalyticsInfo().getTotalShowAdCount());

        // A missing position id answers its code and makes no request; the reward video has no
        // code of its own.
        ZeusAds.getInstance().setBlockAd(false);
        // The live config map for the "test" platform is edited, and the removals last for the
        // rest of the process.
        Map<String, String> config = ConfigLoader.getPlatformConfigs().get("test");
        config.remove("bannerPosId");
        config.remove("videoPosId");
        requests();
        run(() -> ZeusBannerAd.getInstance().show(game, BannerGravity.TOP, "home"), 0);
        run(() -> ZeusRewardVideoAd.getInstance().loadAndShow(game, "shop"), 0);
        heard("banner onAdError 1303 banner ad id is null", "reward onAdError 1602 reward video ad id is null");
        // The banner without a position id leaves no request event. The reward video still logs a
        // failed request with its scene.
        assertEquals(Arrays.asList("sdk_request_ad_failed shop VIDEO"), requests());
        assertEquals(0, AdPrinter.placeholders(game).size());
    }

    private static int bannerGravity(GameActivity game) {
        // Reads the first placeholder's parent's FrameLayout gravity, which assumes a single
        // banner is on screen.
        View banner = AdPrinter.placeholders(game).get(0);
        return ((FrameLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams()).gravity;
    }
}
