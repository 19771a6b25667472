/*
 * Launches a fresh game and waits for its consent dialog, then sends a second policy request while
 * it shows. The dialog is dismissed unanswered and the game is paused and resumed. The test checks
 * that the dialog returns 1.5 s after resume, and that refusing it answers the queued listener,
 * leaves the agreed flag false, finishes the game and kills the process.
 */
package com.zeus.core.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.example.GameActivity;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

/** An unanswered dialog comes back when the game resumes; refusing exits. */
@RunWith(RobolectricTestRunner.class)
public class StartRefuseTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @Test
    public void unansweredDialogComesBackOnResumeAndRefusalExits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameActivity game = GameRun.launch();
        Dialog first = GameRun.consentDialog();
        List<String> heard = new ArrayList<>();
        // Queued behind the showing dialog; it is answered only when the dialog that comes back is
        // refused.
        ZeusSDK.getInstance().showPrivacyPolicy(game, false, StartAgreeTest.listener(heard));

        // The dialog's activity goes away unanswered; the player leaves the game and comes back.
        first.dismiss();
        ZeusPlatform.Lifecycle.onPause();
        ZeusPlatform.Lifecycle.onResume();
        // Nothing is started at 1400 ms after resume; at 1500 ms the dialog is shown again.
        GameRun.run(1400);
        assertNull(shadowOf(app).peekNextStartedActivity());
        GameRun.run(100);
        Dialog again = GameRun.consentDialog();

        // Refusing is checked below: the queued listener hears only onRefuse, the game never hears
        // accept, the cache flag stays false, the activity finishes, and Robolectric records the
        // process as killed.
        GameRun.click(again, "zeus_privacy_policy_disagree");
        assertEquals(List.of("onRefuse"), heard);
        assertFalse(GameActivity.HEARD.contains("onPrivacyPolicyAccept"));
        assertFalse(ZeusCache.getInstance().getBoolean("core_privacy_policy_is_agree"));
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
