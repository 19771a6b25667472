/*
 * Runs one start-to-teardown ads scenario under Robolectric against the server that the class
 * hooks start and stop. The single test depends on its order. The adguide switch is set before the
 * game starts, and the queries wait until storage holds no_ad_amount. The event check reads only
 * logs cleared just before it. The teardown comes last, because after onTerminate the banner is no
 * longer served. Listener lines gather in GameActivity.HEARD.
 */
package com.zeus.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zeus.ads.api.ZeusAds;
import com.zeus.ads.api.banner.BannerGravity;
import com.zeus.ads.api.banner.ZeusBannerAd;
import com.zeus.ads.impl.dialog.ExceptionTipsDialog;
import com.zeus.ads.impl.event.AdEventReporter;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.example.GameActivity;
import com.zeus.stub.server.CoreRoutes;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * The ads switches, queries and reports from a fresh start (one scenario), the exception dialog,
 * and the ads service's teardown.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsRuntimeTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        // Started once for the class, so every step of the scenario talks to the same server until
        // serverDown.
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @Test
    public void queriesReportsAndTeardown() throws Exception {
        // Set before startAndAgree so that the start already sees the switch on.
        CoreRoutes.setSwitch("adguide", true);
        GameActivity game = GameRun.startAndAgree();
        // Without this wait the queries below would race the start and could read before
        // no_ad_amount is stored.
        GameRun.waitFor(() -> ZeusStorageManager.getInstance().containsKey("no_ad_amount"));

        // The queries answer from the game config, the remote config and the switches.
        ZeusAds ads = (ZeusAds) ZeusAds.getInstance();
        // A delta of 0 makes these exact float comparisons.
        assertEquals(6f, ads.getNoAdAmount(), 0);
        assertEquals(0f, ads.getPayAmount(), 0);
        assertTrue(ads.isIncludeAd());
        assertTrue(ads.showAdTip());
        assertSame(game, ads.getActivity());
        assertSame(RuntimeEnvironment.getApplication(), ads.getContext());

        // The reward button's show and click and the game's own reward reach the analytics
        // as "video" events; an empty scene reports nothing.
        ShadowLog.clear();
        ads.gameUiShow("shop");
        ads.gameUiClick("shop");
        // The expected list has no entry for the empty scene, so this call must log nothing.
        ads.gameUiClick("");
        ads.reportAdRewardComplete("shop");
        // The regex keeps only eventName, scene and adType from each message. For example, a
        // message holding eventName='ad_reward_complete', scene='shop', adType=VIDEO becomes
        // "ad_reward_complete shop VIDEO". The lists are compared in order.
        assertEquals(Arrays.asList("game_reward_button_show shop VIDEO", "game_reward_button_click shop VIDEO",
                "ad_reward_complete shop VIDEO"), ShadowLog.getLogsForTag(AdEventReporter.class.getName()).stream()
                .map(log -> log.msg.replaceAll(".*eventName='([^']*)', scene='([^']*)', adType=(\\w+).*", "$1 $2 $3"))
                .collect(Collectors.toList()));

        // The application's end destroys the ads service: the plugin's ads go, none are served.
        ZeusBannerAd.getInstance().setAdListener(new AdPrinter("banner"));
        ZeusBannerAd.getInstance().show(game, BannerGravity.BOTTOM, "home");
        GameRun.run(0);
        assertEquals(1, AdPrinter.placeholders(game).size());
        // The placeholder count falling from 1 to 0 shows that the banner went with the ads
        // service.
        RuntimeEnvironment.getApplication().onTerminate();
        assertEquals(0, AdPrinter.placeholders(game).size());
        ZeusBannerAd.getInstance().show(game, BannerGravity.BOTTOM, "home");
        GameRun.run(0);
        // Only the last HEARD line is checked, since the first show's callbacks are still in the
        // list.
        assertEquals("banner onAdError 1302 no ad plugin for banner", GameActivity.HEARD.get(GameActivity.HEARD.size() - 1));

        // The exception dialog's only button closes it and exits the game.
        ExceptionTipsDialog dialog = new ExceptionTipsDialog(game);
        dialog.show();
        // The two asserts show that the one button both dismisses the dialog and finishes the game
        // activity.
        GameRun.click(dialog, "zeus_ads_tips_btn");
        assertFalse(dialog.isShowing());
        assertTrue(game.isFinishing());
    }
}
