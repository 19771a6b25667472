/*
 * Walks the SDK's own certification dialog from a fresh start, through one player whose state
 * carries from step to step. First an uncertified player is checked, and a request through the
 * channel is cancelled. A guest login and open limits then make an uncertified pay produce a
 * notice. That notice is tried with the custom-form flag set, with the automatic entry closed, and
 * with neither, and only the last opens the dialog. An adult card then certifies, after which a
 * new request succeeds without a dialog, and an update shows the form again.
 */
package com.zeus.realname;

import static com.zeus.realname.RealNameRun.heard;
import static com.zeus.realname.RealNameRun.idCard;
import static com.zeus.realname.RealNameRun.listener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zeus.core.impl.base.activity.ZeusDialogActivity;
import com.zeus.example.GameActivity;
import com.zeus.indulgence.api.ZeusIndulgence;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.ZeusPay;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.realname.api.ZeusRealNameCertification;
import com.zeus.realname.impl.support.dialog.RealNameDialog;
import com.zeus.testing.GameRun;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.entity.UserInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The SDK's own certification dialog, from the start: the status before and after, the codes of
 * a cancel, the form's messages, the reward, and the dialog an anti-addiction notice offers a
 * signed-in player unless the game closed that entry or certifies with its own form.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameDialogTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @Test
    public void certifyThroughTheSdkDialog() throws Exception {
        GameActivity game = GameRun.startAndAgree();
        ZeusRealNameCertification realName = ZeusRealNameCertification.getInstance();
        assertFalse(realName.isRealNameCertification() || realName.isAdult());
        assertEquals(0, realName.getAge());
        // The reward listener is set before any certification, so the later heard("reward") can
        // see it fire.
        assertTrue(realName.isSupportRealNameCertification() && realName.isSupportCustomRealName());
        realName.setOnRealNameCertificationRewardListener(() -> GameActivity.print("reward"));

        // Through the channel (DefaultUserService): an empty form and a wrong identity keep the
        // dialog open with a message; a cancel comes back as CERTIFICATION_FAILED.
        realName.realNameCertification(listener("first"));
        RealNameDialog dialog = sdkDialog();
        assertEquals("请输入姓名和身份证号", fill(dialog, "", ""));
        // The 30-year-old card with its last character swapped: a final 0 becomes 1 and any other
        // final character becomes 0. The card stays well formed but fails the check.
        String wrong = idCard(30).substring(0, 17) + (idCard(30).endsWith("0") ? "1" : "0");
        fill(dialog, "张三", wrong);
        // The message appears only once the server has answered, so it is awaited.
        GameRun.waitFor(() -> text(dialog, "zeus_realname_dialog_error").contains("有误"));
        assertTrue(dialog.isShowing());
        GameRun.click(dialog, "zeus_realname_dialog_cancel");
        assertEquals("first failed -1", heard("first"));

        // A signed-in player stopped by the not-certified pay notice: its button opens the SDK's
        // dialog, unless the game certifies itself or closed the automatic entry.
        ZeusUser.getInstance().guestLogin(game, new OnLoginListener() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                GameActivity.print("login " + userInfo.getUserId());
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                GameActivity.print("login failed " + code);
            }
        });
        // Waits for the login line; the pay notices below need a signed-in player.
        heard("login");
        // With limits open, a pay by an uncertified player gets the notice.
        ZeusIndulgence.getInstance().openIndulgenceLimit(true);
        realName.setIsCustomRealName(true);
        assertFalse(payNoticeOpensDialog(game));
        realName.setIsCustomRealName(false);
        realName.closeAutoShowRealNameCertification(true);
        assertTrue(realName.isCloseAutoShowRealNameCertification());
        assertFalse(payNoticeOpensDialog(game));
        realName.closeAutoShowRealNameCertification(false);
        assertTrue(payNoticeOpensDialog(game));
        // Closes the dialog that the last notice opened before a new request is made.
        GameRun.click(ShadowDialog.getLatestDialog(), "zeus_realname_dialog_cancel");

        // An adult's card: success with the adult flag, and the reward.
        realName.realNameCertification(listener("second"));
        fill(sdkDialog(), "张三", idCard(30));
        assertEquals("second success 1", heard("second"));
        heard("reward");
        assertTrue(realName.isRealNameCertification() && realName.isAdult());
        assertEquals(30, realName.getAge());
        // Certified: success at once, no dialog; an update is the SDK's own form again, whose
        // cancel is CERTIFICATION_CANCEL.
        realName.realNameCertification(listener("again"));
        // Runs the looper so that any dialog would be shown before the check that none is.
        GameRun.run(0);
        assertEquals("again success 1", heard("again"));
        // The latest dialog is an earlier one, already closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        realName.updateRealNameCertification(listener("update"));
        GameRun.click(sdkDialog(), "zeus_realname_dialog_cancel");
        assertEquals("update failed -3", heard("update"));
    }

    private static RealNameDialog sdkDialog() {
        // The request posts the dialog, so the looper is run before it is looked up.
        GameRun.run(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RealNameDialog && dialog.isShowing());
        return (RealNameDialog) dialog;
    }

    /** Fills in the form and submits it; returns the message it shows. */
    private static String fill(RealNameDialog dialog, String name, String idCard) {
        ((TextView) dialog.findViewById(id(dialog, "zeus_realname_dialog_name"))).setText(name);
        ((TextView) dialog.findViewById(id(dialog, "zeus_realname_dialog_id"))).setText(idCard);
        // The message is read right after the click; server answers need a wait, as the wrong-card
        // step does.
        GameRun.click(dialog, "zeus_realname_dialog_submit");
        return text(dialog, "zeus_realname_dialog_error");
    }

    /** Pays while not certified, takes the notice's certify button; whether the SDK's dialog opened. */
    private static boolean payNoticeOpensDialog(GameActivity game) {
        // Only the fields the notice needs are set: no order id.
        PayParams params = new PayParams();
        params.setProductId("1001");
        params.setProductName("金币");
        params.setProductDesc("金币礼包");
        params.setPrice(6);
        ZeusPay.getInstance().pay(game, params, new OnPayListener() {
            @Override
            public void onPayCancel() {
            }

            @Override
            public void onPaySuccess(PayOrderInfo info) {
            }

            @Override
            public void onPayFailed(int code, String message) {
                GameActivity.print("pay failed " + code);
            }
        });
        // The notice comes as a new ZeusDialogActivity, which is brought up before its dialog is
        // read.
        GameRun.waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        GameRun.next(ZeusDialogActivity.class);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("去实名认证", text(notice, "zeus_dialog_default_btn_confirm"));
        GameRun.click(notice, "zeus_dialog_default_btn_confirm");
        // True only if the confirm replaced the notice with a showing RealNameDialog.
        return ShadowDialog.getLatestDialog() instanceof RealNameDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    private static String text(Dialog dialog, String idName) {
        return ((TextView) dialog.findViewById(id(dialog, idName))).getText().toString();
    }

    private static int id(Dialog dialog, String idName) {
        return dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
    }
}
