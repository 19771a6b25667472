/*
 * Robolectric test for refusal on a fresh install. It launches the game, clicks disagree on the
 * consent dialog, runs pending work, and asserts that the current process was killed. The
 * activity's finishing state is only printed, not asserted.
 */
package com.zeus.example;

import static org.junit.Assert.assertTrue;

import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** The start command's refusal: a fresh install refuses the policy and the app exits. */
@RunWith(RobolectricTestRunner.class)
public class StartRefusalExample {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @Test
    public void refusalExits() throws Exception {
        System.out.println("== fresh install, the player refuses the privacy policy");
        GameActivity game = GameRun.launch();
        GameRun.click(GameRun.consentDialog(), "zeus_privacy_policy_disagree");
        // GameRun.run(1000) gives the refusal's follow-up work its turn before the kill is
        // checked.
        GameRun.run(1000);
        System.out.println("[start] game finishing: " + game.isFinishing() + ", process killed: " + ShadowProcess.wasKilled(android.os.Process.myPid()));
        // The pass condition is the recorded kill of this process's pid. Finishing alone would not
        // satisfy it.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
