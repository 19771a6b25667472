/*
 * Robolectric test that runs the whole example once. GameRun's server comes up before the class's
 * test and goes down after it. The test launches the game and agrees to the consent dialog. Each
 * module's example then runs in turn against the same activity and SDK state. Finally the game is
 * finished and launched again: the second start must not start ZeusDialogActivity, and it must
 * reach GameActivity.onCreate again.
 */
package com.zeus.example;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zeus.core.impl.base.activity.ZeusDialogActivity;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): a fresh install goes from the launcher through consent to
 * onPrivacyPolicyAccept, the game calls one job of each module, and a second start skips the
 * dialog. StartRefusalExample shows a refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @Test
    public void freshInstallThenSecondStart() throws Exception {
        System.out.println("== fresh install: launcher -> privacy activity -> game -> consent dialog");
        GameActivity game = GameRun.startAndAgree();

        System.out.println("== the game calls each module's jobs");
        // The examples run in sequence, and each returns only after its own waits, so no example's
        // callbacks overlap the next one's calls.
        CoreExample.run(game);
        AnalyticsExample.run(game);
        RealNameExample.run(game);
        UserExample.run(game);
        PayExample.run(game);
        AdsExample.run(game);

        System.out.println("== second start: the game closes and the player opens it again");
        game.finish();
        GameRun.run(0);
        // HEARD is cleared so that the check at the end sees only lines from the second start.
        GameActivity.HEARD.clear();
        GameRun.launch();
        GameRun.run(5000);
        boolean dialogShown = false;
        android.content.Intent started;
        // Every queued activity intent is drained. Any intent for ZeusDialogActivity marks the
        // consent dialog as shown again.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            dialogShown |= ZeusDialogActivity.class.getName().equals(started.getComponent().getClassName());
        }
        System.out.println("[start] consent dialog shown again: " + dialogShown);
        assertFalse(dialogShown);
        // Seeing the creation line proves the second start reached the game activity, even though
        // no dialog was shown.
        assertTrue(GameActivity.HEARD.contains("main activity created"));
    }
}
