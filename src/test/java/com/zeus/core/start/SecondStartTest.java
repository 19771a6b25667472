/*
 * Replays a second cold start. The agreed flag is written to the SDK cache first, then the
 * launcher intent is started with an extra. The test follows the chain from the launcher splash
 * through the privacy activity to the game. It checks that the launch splash ad shows, that the
 * extra survives to the game's intent, and that the agreement still reaches the services once
 * without any dialog. The class hooks start the local test server before the test and stop it
 * after.
 */
package com.zeus.core.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zeus.ads.AdPrinter;
import com.zeus.ads.impl.api.activity.SplashAdActivity;
import com.zeus.core.impl.base.activity.ZeusPrivacyActivity;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.example.GameActivity;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher leads to the game, and a second start after agreeing, in a new process, shows the
 * launch splash and no dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondStartTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @Test
    public void launcherLeadsToTheGameAndASecondStartSkipsTheDialog() throws Exception {
        // What the first start left in the SDK's cache.
        ZeusCache.getInstance().saveBoolean("core_privacy_policy_is_agree", true);
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is resolved from the manifest, and the assertion pins it to
        // SplashAdActivity, so the chain below starts from the real entry point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashAdActivity.class.getName(), launcher.getComponent().getClassName());
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class,
                launcher.putExtra("magic_extra_data", "from launcher")).setup().get();
        // Lets the work the splash queued on start run before its ad placeholders are counted.
        GameRun.run(0);
        // A new process: the services came up with the app, so the launch splash ad shows.
        assertEquals(1, AdPrinter.placeholders(splash).size());
        // Waits until the splash has started the next activity; peek leaves that intent in place
        // for GameRun.next to take.
        GameRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Because agreement is already cached, the privacy activity reached next is already
        // finishing instead of showing a dialog.
        assertTrue(GameRun.next(ZeusPrivacyActivity.class).isFinishing());
        // The extra put on the launcher intent must still be on the intent the privacy activity
        // starts, so the game receives what the launcher was given.
        assertEquals("from launcher", shadowOf(app).peekNextStartedActivity().getStringExtra("magic_extra_data"));
        GameRun.next(GameActivity.class);
        // Installed only once the game activity exists. The count of one below therefore shows
        // that the agreement fan-out to the services still runs after this point, and runs exactly
        // once.
        Probe.install();

        GameRun.waitFor(() -> GameActivity.HEARD.contains("onPrivacyPolicyAccept"));
        // No further activity is started, so nothing asks for consent again.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals(1, Probe.count("onPrivacyPolicyAgree"));
    }
}
