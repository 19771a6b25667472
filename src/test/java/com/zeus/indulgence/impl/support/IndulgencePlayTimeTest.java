/*
 * Drives one minor's session under Robolectric. The stub server's clock is set before the game
 * starts and the player consents, and a 16-year-old's card is then certified through the game's
 * own form so the anti-addiction rules apply to this player. Play time is fed by running
 * PlayTimeTask directly with IndulgenceManager.lastTickTime moved back, and the window arithmetic
 * is checked through IndulgenceManager.getPlayTime. The dialogs are reached through the activity
 * the SDK starts. Order matters: the notice is read while the limits are still closed, and
 * setPlayingGame(false) comes only before the check that is expected to end the game.
 */
package com.zeus.indulgence.impl.support;

import static com.zeus.realname.RealNameRun.heard;
import static com.zeus.realname.RealNameRun.idCard;
import static com.zeus.realname.RealNameRun.listener;
import static com.zeus.realname.RealNameRun.serverTimeAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.zeus.core.impl.base.activity.ZeusDialogActivity;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.example.GameActivity;
import com.zeus.indulgence.api.IZeusIndulgence;
import com.zeus.indulgence.api.ZeusIndulgence;
import com.zeus.realname.api.ZeusRealNameCertification;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * Minors' play windows (20:00-21:00 on Fridays to Sundays and the listed holidays), from the
 * start on a Tuesday at 10:00: a minor of 16 gets a notice while the limits are closed and a
 * forced exit once the game opens them; nothing is checked while the game says it is playing.
 */
@RunWith(RobolectricTestRunner.class)
public class IndulgencePlayTimeTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @Test
    public void playWindowsForAMinor() throws Exception {
        // Tuesday 10:00 lies outside every 20:00-21:00 window, so the certified minor's remaining
        // time read below is 0.
        serverTimeAt(LocalDateTime.of(2024, 5, 7, 10, 0));
        GameActivity game = GameRun.startAndAgree();
        IZeusIndulgence indulgence = ZeusIndulgence.getInstance();
        // Marked as playing from the start; the last section relies on this to show that
        // PlayCheckTask does nothing while it holds.
        indulgence.setPlayingGame(true);
        // Each tick is printed, so heard("tick") can read the milliseconds the SDK reports.
        indulgence.setOnIndulgenceTimeListener(ms -> GameActivity.print("tick " + ms));
        // No card is certified yet, so no limit is reported.
        assertEquals(IndulgenceManager.NO_LIMIT, indulgence.getMaxPlayTime());

        String card = idCard(16);
        ZeusRealNameCertification.getInstance().realNameCertificationRequest("张小明", card, listener("cert"));
        assertEquals("cert success 0", heard("cert"));
        assertEquals("tick 0", heard("tick"));
        assertEquals(0, indulgence.getMaxPlayTime());
        // Play time is counted by day and card; a gap over 20 s is not play.
        IndulgenceManager.lastTickTime = DateUtils.getCurrentTimeMillis() - 15_000;
        // Worked numbers: the 15 s gap adds about 15 000 ms, and the 25 s gap adds nothing. The
        // range below allows up to 1 s for the clock moving between the two runs.
        new PlayTimeTask().run();
        IndulgenceManager.lastTickTime = DateUtils.getCurrentTimeMillis() - 25_000;
        new PlayTimeTask().run();
        // The key joins the prefix, today's date string and the card, so only today's total for
        // this card is read.
        long played = ZeusCache.getInstance().getLong("Indulgence_Play_Time_"
                + DateUtils.getDateStringOfYearMonthDay(DateUtils.getCurrentTimeMillis()) + card);
        assertTrue(played >= 15_000 && played < 16_000);
        // The windows: what is left of the one the time falls in.
        assertEquals(30 * 60_000L, IndulgenceManager.getPlayTime(at(2024, 5, 10, 20, 30), true));
        assertEquals(30 * 60_000L, IndulgenceManager.getPlayTime(at(2024, 10, 2, 20, 30), true));
        assertEquals(0, IndulgenceManager.getPlayTime(at(2024, 5, 10, 21, 0), true));
        assertEquals(0, IndulgenceManager.getPlayTime(at(2024, 10, 8, 20, 30), true));

        // Limits closed: a notice that lets the minor play on.
        Dialog notice = indulgenceDialog();
        assertTrue(text(notice, "zeus_dialog_default_content").contains("20时至21时"));
        assertEquals("继续游戏", text(notice, "zeus_dialog_default_btn_confirm"));
        GameRun.click(notice, "zeus_dialog_default_btn_confirm");
        // A second of looper time is run, so any exit the confirm had scheduled would already show
        // in the kill check.
        GameRun.run(1000);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Limits open: the next check ends in a forced exit; none runs while the game is playing.
        indulgence.openIndulgenceLimit(true);
        // HEARD is cleared so that the next assertion can only fail on a tick printed by this
        // check.
        GameActivity.HEARD.clear();
        new PlayCheckTask().run();
        GameRun.run(0);
        assertFalse(GameActivity.HEARD.contains("tick 0"));
        indulgence.setPlayingGame(false);
        // With playing off, the same task prints a tick of 0 and starts the exit dialog.
        new PlayCheckTask().run();
        assertEquals("tick 0", heard("tick"));
        Dialog exit = indulgenceDialog();
        // Cancel is hidden, so confirm is the only way out; confirming kills the process and
        // finishes the game activity.
        assertEquals(View.GONE, exit.findViewById(id(exit, "zeus_dialog_default_btn_cancel")).getVisibility());
        assertEquals("退出游戏", text(exit, "zeus_dialog_default_btn_confirm"));
        GameRun.click(exit, "zeus_dialog_default_btn_confirm");
        GameRun.run(500);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(game.isFinishing());
    }

    /**
     * Epoch milliseconds of a local date and time, taken in the JVM's default zone.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        return LocalDateTime.of(year, month, day, hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Waits until the SDK has started an activity, brings up ZeusDialogActivity from it, and
     * returns the dialog that was shown last.
     */
    private static Dialog indulgenceDialog() {
        GameRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        GameRun.next(ZeusDialogActivity.class);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, String idName) {
        return ((TextView) dialog.findViewById(id(dialog, idName))).getText().toString();
    }

    /**
     * Looks an id up by name in the dialog's own package at run time; getIdentifier returns 0 when
     * the name is unknown.
     */
    private static int id(Dialog dialog, String idName) {
        return dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
    }
}
