/*
 * Walks the splash ad through four ordered cases in one test: over the game, on switch-in after
 * the app goes to the background and back, at a new launch, and at a launch with the splash
 * blocked. Time moves by GameRun.run in steps of TestAd.SPLASH_MILLIS, and AdPrinter.placeholders
 * counts the ad views in an activity. launcher builds the launch activity and checks that it
 * starts nothing at once, so each next activity comes from the time the caller then runs.
 */
package com.zeus.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.zeus.ads.api.ZeusAds;
import com.zeus.ads.api.utils.SPUtils;
import com.zeus.ads.api.splash.ZeusSplashAd;
import com.zeus.ads.impl.api.activity.SplashAdActivity;
import com.zeus.ads.impl.api.activity.ZeusSplashAdActivity;
import com.zeus.core.impl.base.activity.ZeusPrivacyActivity;
import com.zeus.example.GameActivity;
import com.zeus.stub.ads.TestAd;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The splash ads from a fresh start (one scenario): the game's own splash, the switch-in splash
 * when the game comes back to the front, the launch splash of the next start, and a blocked splash.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @Test
    public void splashAdsFromTheStart() throws Exception {
        GameActivity game = GameRun.startAndAgree();
        // Drops the start's lines so the first assert sees only the splash callbacks.
        GameActivity.HEARD.clear();

        // The game's splash over its own activity; the stand-in closes it after its time.
        ZeusSplashAd.getInstance().setAdListener(new AdPrinter("splash"));
        // Shown over the game activity itself, so its placeholder is counted in game.
        ZeusSplashAd.getInstance().show(game, "resume");
        GameRun.run(0);
        assertEquals(1, AdPrinter.placeholders(game).size());
        // After the splash's own time the placeholder is gone and onAdClose has been heard.
        GameRun.run(TestAd.SPLASH_MILLIS);
        assertEquals(0, AdPrinter.placeholders(game).size());
        assertEquals(Arrays.asList("splash onAdLoaded", "splash onAdShow test test_splash", "splash onAdClose"),
                GameActivity.HEARD);

        // The player leaves the game and comes back: the switch-in splash shows and finishes.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The activities are copied into a list first, so pausing and stopping them doesn't change
        // the collection being iterated.
        List<Activity> started = new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED));
        // Every resumed activity is paused and stopped so that the whole app is in the background,
        // not only the game.
        for (Activity activity : started) {
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
        }
        // Restarting and starting only the game brings up ZeusSplashAdActivity.
        instrumentation.callActivityOnRestart(game);
        instrumentation.callActivityOnStart(game);
        ZeusSplashAdActivity switchIn = GameRun.next(ZeusSplashAdActivity.class);
        assertEquals(1, AdPrinter.placeholders(switchIn).size());
        GameRun.run(TestAd.SPLASH_MILLIS);
        assertTrue(switchIn.isFinishing());
        // One switch-in leaves the stored switch_ad_splash_times count at 1.
        assertEquals(1, SPUtils.getInt(game, "switch_ad_splash_times"));

        // The next start shows the launch splash, then goes on to the game.
        game.finish();
        SplashAdActivity launch = launcher();
        assertEquals(1, AdPrinter.placeholders(launch).size());
        // The extra 200 ms after the splash time lets the launch move on; next then finds the
        // privacy activity and then the game.
        GameRun.run(TestAd.SPLASH_MILLIS + 200);
        GameRun.next(ZeusPrivacyActivity.class);
        GameRun.next(GameActivity.class).finish();

        // With the splash blocked (kept for later starts) the launch goes on at once.
        ZeusAds.getInstance().setBlockAd(false, true);
        launch = launcher();
        assertEquals(0, AdPrinter.placeholders(launch).size());
        GameRun.run(200);
        GameRun.next(ZeusPrivacyActivity.class);
    }

    /**
     * Builds SplashAdActivity from the launcher's MAIN intent through setup() and runs queued
     * work. It then asserts that no activity has started yet, so any later one comes from the time
     * the caller runs.
     */
    private static SplashAdActivity launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashAdActivity launch = Robolectric.buildActivity(SplashAdActivity.class, main).setup().get();
        GameRun.run(0);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        return launch;
    }
}
