/*
 * Drives the core platform API from the example game. It prints platform facts, waits for the
 * remote config to arrive, runs two nickname checks, and opens the market, contact, user-center
 * and exit flows. Each asynchronous call is followed by a wait on GameActivity.HEARD growing. Each
 * call that opens a dialog is followed by closeDialog, so the next call starts with no dialog on
 * top. The calls run strictly one after another, and their only shared state is GameActivity's
 * static log.
 */
package com.zeus.example;

import android.app.Dialog;

import com.zeus.config.api.ZeusConfig;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.ContentType;
import com.zeus.core.api.base.OnGameExitListener;
import com.zeus.core.api.base.OnSensitiveWordsCheckListener;
import com.zeus.testing.GameRun;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The example game's calls to the core module's jobs, one call per job; prints what it hears. */
final class CoreExample {

    private CoreExample() {
    }

    private static void check(String text) {
        // The log size is taken before the call, and the wait ends once any new line is printed.
        // So the method returns after either onSuccess or onFailed. It also returns after a line
        // printed by any other listener in the meantime.
        int before = GameActivity.HEARD.size();
        ZeusPlatform.getInstance().sensitiveWordsCheck(text, ContentType.NICKNAME, new OnSensitiveWordsCheckListener() {
            @Override
            public void onSuccess(String result) {
                GameActivity.print("sensitiveWordsCheck onSuccess " + result);
            }

            @Override
            public void onFailed(int code, String msg) {
                GameActivity.print("sensitiveWordsCheck onFailed " + code + " " + msg);
            }
        });
        GameRun.waitFor(() -> GameActivity.HEARD.size() > before);
    }

    /** Prints the dialog the call opened and closes it with the given button. */
    private static void closeDialog(String job, String button) {
        // The dialog is looked up only after GameRun.run(0), so work queued by the call has had
        // its turn first.
        GameRun.run(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GameActivity.print(job + ": dialog shown " + (dialog != null && dialog.isShowing()));
        // When no dialog is showing, the job prints false and nothing is clicked, so a call that
        // opens no dialog does not stop the run.
        if (dialog != null && dialog.isShowing()) {
            GameRun.click(dialog, button);
        }
    }

    static void run(GameActivity game) {
        ZeusPlatform platform = ZeusPlatform.getInstance();
        GameActivity.print("platform: channel=" + platform.getChannelName() + " userId=" + platform.getUserId()
                + " customParam=" + platform.getCustomParam() + " sdk=" + platform.getZeusSdkVersionName()
                + " testEnv=" + platform.isTestEnv() + " time=" + platform.getStandardTime());

        // A positive no_ad_amount is taken as the sign that the remote config has loaded. If it
        // never arrives, GameRun.waitFor's timeout error ends the run here.
        GameRun.waitFor(() -> ZeusConfig.getInstance().getInt("no_ad_amount") > 0);
        GameActivity.print("config: no_ad_amount=" + ZeusConfig.getInstance().getInt("no_ad_amount")
                + " switch zeus_net_connect_tips=" + platform.getSwitchState("zeus_net_connect_tips"));

        // Two nicknames are checked: a plain one and one holding an English profanity, so both
        // listener paths have a chance to print.
        check("勇者小明");
        check("fuck123");

        platform.addPermission(android.Manifest.permission.READ_PHONE_STATE);
        GameActivity.print("addPermission READ_PHONE_STATE: asked for with the next request");

        platform.gotoMarket(msg -> GameActivity.print("gotoMarket onReward " + msg));
        // The market dialog is closed with its cancel button, so no market page is left in front
        // of the next call.
        closeDialog("gotoMarket", "zeus_dialog_default_btn_cancel");

        GameActivity.print("skipQQChat " + platform.skipQQChat("10001") + ", joinQQGroup " + platform.joinQQGroup("abcKey"));
        platform.callPhone("10086");
        platform.skipWeiChat("zeus_official");
        // skipWeiChat returns nothing, so its outcome is read from the latest toast.
        GameActivity.print("skipWeiChat: " + ShadowToast.getTextOfLatestToast());

        platform.showUserCenter(game);
        closeDialog("showUserCenter", "zeus_dialog_default_btn_confirm");

        platform.setExitGameTipsText("Leave the dungeon?");
        // The cast fixes which listener interface the lambda implements for exitGame.
        platform.exitGame((OnGameExitListener) () -> GameActivity.print("onGameExit"));
        // Cancelling the exit dialog keeps the game running for the modules that StartExample runs
        // after this one.
        closeDialog("exitGame", "zeus_exit_game_cancel");
    }
}
