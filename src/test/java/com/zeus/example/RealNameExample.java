/*
 * Drives the real-name, anti-addiction and privacy-policy modules. Real-name certification runs
 * three ways in turn: the game's own request, the SDK's dialog with its fields filled and
 * submitted, and the update dialog cancelled. Each way ends with RealNameRun.heard waiting for its
 * listener's tag, so the next one starts only after the previous answer. The anti-addiction
 * figures are then printed. Finally the four policy pages are opened, and each page's loaded URL
 * is printed before it is dismissed. Views inside the SDK's dialogs are found by resource name
 * through id.
 */
package com.zeus.example;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.zeus.indulgence.api.IZeusIndulgence;
import com.zeus.indulgence.api.ZeusIndulgence;
import com.zeus.policy.api.IZeusPrivacyPolicy;
import com.zeus.policy.api.ZeusPrivacyPolicy;
import com.zeus.realname.RealNameRun;
import com.zeus.realname.api.ZeusRealNameCertification;
import com.zeus.testing.GameRun;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The example game's calls to the realname module, one call per feature; prints what it hears. */
final class RealNameExample {

    private RealNameExample() {
    }

    static void run(GameActivity game) {
        ZeusRealNameCertification realName = ZeusRealNameCertification.getInstance();
        GameActivity.print("realname certified=" + realName.isRealNameCertification() + " adult=" + realName.isAdult()
                + " age=" + realName.getAge() + " supported=" + realName.isSupportRealNameCertification()
                + " customSupported=" + realName.isSupportCustomRealName());
        realName.setOnRealNameCertificationRewardListener(() -> GameActivity.print("realname reward"));
        realName.closeAutoShowRealNameCertification(false);
        // Custom real name is switched off before realNameCertification, which then opens the
        // SDK's dialog that the lines below fill in.
        realName.setIsCustomRealName(false);
        realName.showRealNameCertificationEvent();
        GameActivity.print("realname autoShowClosed=" + realName.isCloseAutoShowRealNameCertification());
        // The game's own form: a name in Latin letters is refused.
        realName.realNameCertificationRequest("Zhang San", RealNameRun.idCard(30), RealNameRun.listener("realname form"));
        RealNameRun.heard("realname form");
        // The SDK's dialog: the player types an adult's name and card.
        realName.realNameCertification(RealNameRun.listener("realname dialog"));
        // Pending work runs first, so the dialog opened by realNameCertification is the latest one
        // when it is fetched.
        GameRun.run(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(id(game, "zeus_realname_dialog_name"))).setText("张三");
        ((TextView) dialog.findViewById(id(game, "zeus_realname_dialog_id"))).setText(RealNameRun.idCard(30));
        // Both fields are set before submit, because submit reads whatever the fields hold at the
        // moment of the click.
        GameRun.click(dialog, "zeus_realname_dialog_submit");
        RealNameRun.heard("realname dialog");
        // The update opens the dialog again; the player cancels.
        realName.updateRealNameCertification(RealNameRun.listener("realname update"));
        GameRun.run(0);
        // The update opens a fresh dialog, so the latest dialog is fetched again rather than
        // reusing the submitted one.
        GameRun.click(ShadowDialog.getLatestDialog(), "zeus_realname_dialog_cancel");
        RealNameRun.heard("realname update");

        IZeusIndulgence indulgence = ZeusIndulgence.getInstance();
        indulgence.openIndulgenceLimit(true);
        indulgence.setPlayingGame(false);
        indulgence.setOnIndulgenceTimeListener(ms -> GameActivity.print("indulgence tick " + ms));
        GameActivity.print("indulgence adult=" + indulgence.isAdult() + " age=" + indulgence.getAge()
                + " maxPayEveryTime=" + indulgence.getMaxPayEveryTime() + " maxPayOfMonth=" + indulgence.getMaxPayAmountOfMonth()
                + " paidThisMonth=" + indulgence.getPayAmountOfMonth() + " balance=" + indulgence.getPayBalanceOfMonth()
                + " maxPlayTime=" + indulgence.getMaxPlayTime());

        // The policy pages, each closed again.
        IZeusPrivacyPolicy policy = ZeusPrivacyPolicy.getInstance();
        policy.showPrivacyPolicyDetail(game);
        policy.showUserProtocolDetail(game);
        policy.showChildPrivacyPolicyDetail(game);
        policy.showChildUserProtocolDetail(game);
        // Pending work runs once after all four calls, so all four pages have been shown before
        // they are collected.
        GameRun.run(0);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The last four shown dialogs are taken as the pages, in call order, which relies on
        // nothing else having been shown in between. With fewer than four shown dialogs, subList
        // throws.
        for (Dialog page : shown.subList(shown.size() - 4, shown.size())) {
            WebView web = page.findViewById(id(game, "zeus_dialog_default_web"));
            // Robolectric's web view shadow records the URL most recently given to the web view,
            // which is the page that was opened.
            GameActivity.print("policy page " + Shadows.shadowOf(web).getLastLoadedUrl());
            page.dismiss();
        }
    }

    private static int id(GameActivity game, String name) {
        // The id is resolved by name at run time in the game's package. An unknown name yields 0.
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }
}
