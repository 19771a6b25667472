/*
 * Runs three exit paths in order on one started game: the game's own exit UI, a channel service
 * that takes exit over, and the SDK's exit dialog. It then reads the debug report. A Channel is
 * put into ServiceRegistry's services map by reflection, so the SDK finds it as the user service
 * and sends it events. HEARD is cleared after start, so the exact list comparisons see only what
 * the exit paths print.
 */
package com.zeus.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Process;
import android.widget.TextView;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnGameExitListener;
import com.zeus.core.api.base.OnShowGameExitUI;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.base.OnZeusEventListener;
import com.zeus.core.impl.module.service.ServiceRegistry;
import com.zeus.example.GameActivity;
import com.zeus.testing.GameRun;
import com.zeus.user.impl.ifc.UserServiceAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Exit the game (channel, the game's own UI, the SDK dialog), the event hook and the debug report. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    /** A channel's user service: it may take the exit over, and it hears the SDK's events. */
    static class Channel extends UserServiceAdapter implements OnZeusEventListener {
        /**
         * Set to make the channel claim exit. While it is false, the game's own exit UI runs
         * instead.
         */
        boolean ownsExit;

        @Override
        public boolean isSupportMethod(String methodName) {
            // The channel claims only the "exit" method, and only while ownsExit is set.
            return ownsExit && "exit".equals(methodName);
        }

        @Override
        public void exit() {
            GameActivity.print("channel exit");
        }

        @Override
        public void onEvent(int event, String params) {
            GameActivity.print("event " + event);
        }
    }

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @SuppressWarnings("unchecked")
    private static Channel channel() throws Exception {
        // Replaces the user_service entry of the private services map with a list holding only
        // this Channel.
        Field field = ServiceRegistry.class.getDeclaredField("services");
        field.setAccessible(true);
        Channel channel = new Channel();
        ((Map<String, List<IService>>) field.get(ServiceRegistry.getInstance())).put("user_service", Collections.singletonList(channel));
        return channel;
    }

    @Test
    public void exitPathsAndReport() throws Exception {
        GameActivity game = GameRun.startAndAgree();
        Channel channel = channel();
        // Cleared so that output from start-up stays out of the exact list comparisons below.
        GameActivity.HEARD.clear();
        // The consent dialog is kept to show later that no SDK exit dialog opened on the first two
        // paths.
        Dialog consent = ShadowDialog.getLatestDialog();

        ZeusPlatform.getInstance().exitGame((OnShowGameExitUI) () -> GameActivity.print("own exit UI"));
        GameRun.run(0);
        // Event 1 reaches the channel after each exit call, whichever path runs.
        assertEquals(List.of("own exit UI", "event 1"), GameActivity.HEARD);

        channel.ownsExit = true;
        ZeusPlatform.getInstance().exitGame((OnShowGameExitUI) () -> GameActivity.print("own exit UI"));
        GameRun.run(0);
        // With ownsExit set, the channel's exit runs and the game's own UI is not called a second
        // time.
        assertEquals(List.of("own exit UI", "event 1", "channel exit", "event 1"), GameActivity.HEARD);
        channel.ownsExit = false;
        assertEquals(consent, ShadowDialog.getLatestDialog());

        ZeusPlatform.getInstance().setExitGameTipsText("Leave the dungeon?");
        ZeusPlatform.getInstance().exitGame((OnGameExitListener) () -> GameActivity.print("onGameExit"));
        GameRun.run(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int tips = game.getResources().getIdentifier("zeus_exit_game_tips", "id", game.getPackageName());
        assertEquals("Leave the dungeon?", ((TextView) dialog.findViewById(tips)).getText().toString());
        GameRun.click(dialog, "zeus_exit_game_cancel");
        assertFalse(dialog.isShowing());
        assertFalse(GameActivity.HEARD.contains("onGameExit"));

        // The call without arguments still leads to onGameExit on confirm, so the listener from
        // the cancelled call is kept.
        ZeusPlatform.getInstance().exitGame();
        GameRun.run(0);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GameRun.click(dialog, "zeus_exit_game_confirm");
        assertTrue(GameActivity.HEARD.contains("onGameExit"));
        assertTrue(game.isFinishing());
        // Confirm finishes the activity and kills the process, which ShadowProcess records instead
        // of ending the run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // What the report timer logs: the app is configured, the SDK started, the player agreed, exit was called.
        String report = DebugLogManager.buildReport(game);
        assertTrue(report.contains("ZeusApplication配置：已配置"));
        assertTrue(report.contains("ZEUS基础SDK初始化：已初始化"));
        assertTrue(report.contains("隐私协议：已初始化"));
        assertTrue(report.contains("exitGame接口已调用"));
    }
}
