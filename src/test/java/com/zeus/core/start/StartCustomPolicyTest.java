/*
 * Covers a game that shows its own policy page. The custom-policy flag and the agreed flag are set
 * through ZeusPrivacyPolicy before the SDK starts. The test then checks that the SDK shows no
 * dialog and tells the game and the services about agreement once the services exist. It also
 * checks that a later policy request is answered at once without a second fan-out.
 */
package com.zeus.core.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.zeus.example.GameActivity;
import com.zeus.policy.api.IZeusPrivacyPolicy;
import com.zeus.policy.api.ZeusPrivacyPolicy;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A game with its own policy page (setIsCustomPolicy, setAgreePolicy, showPrivacyPolicy). */
@RunWith(RobolectricTestRunner.class)
public class StartCustomPolicyTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @Test
    public void agreementOnTheGamesOwnPageBeforeInitReachesTheServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IZeusPrivacyPolicy policy = ZeusPrivacyPolicy.getInstance();
        policy.setIsCustomPolicy(true);
        // Setting false first makes the true below a change from false, not a value left over in
        // the cache from elsewhere.
        policy.setAgreePolicy(false);
        assertFalse(policy.isAgreePolicy());
        // The player agrees on the game's own page before the game starts the SDK.
        policy.setAgreePolicy(true);
        assertTrue(policy.isAgreePolicy());

        GameActivity game = GameRun.launch();
        // Installed after launch returns. The count of one below shows that the agreement reached
        // the services after this point, exactly once.
        Probe.install();
        // No dialog; the start tells the game and the services once the services exist.
        GameRun.waitFor(() -> GameActivity.HEARD.contains("onPrivacyPolicyAccept"));
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals(1, Probe.count("onPrivacyPolicyAgree"));

        // Asked for the policy now, the SDK answers at once, without a dialog or a second fan-out.
        List<String> heard = new ArrayList<>();
        policy.showPrivacyPolicy(game, StartAgreeTest.listener(heard));
        // Two seconds pass so any delayed dialog would have shown. None does, and the listener
        // holds a single onAccept.
        GameRun.run(2000);
        assertEquals(List.of("onAccept"), heard);
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals(1, Probe.count("onPrivacyPolicyAgree"));
    }
}
