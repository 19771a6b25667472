/*
 * Robolectric test of pay limits by age. It fixes the server clock, starts the game, marks the
 * player as playing and logs the anti-addiction ticks. It then alternates certifications and
 * payments. pay prints one outcome line under its tag, RealNameRun.heard returns that line, and
 * notice waits for the SDK's notice activity, reads its text and closes it. The order is binding:
 * each certification changes the age and limits used by the payments that follow. Every stopped
 * payment's notice must be closed before the next step.
 */
package com.zeus.indulgence.impl.support;

import static com.zeus.realname.RealNameRun.heard;
import static com.zeus.realname.RealNameRun.idCard;
import static com.zeus.realname.RealNameRun.listener;
import static com.zeus.realname.RealNameRun.serverTimeAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zeus.core.impl.base.activity.ZeusDialogActivity;
import com.zeus.example.GameActivity;
import com.zeus.indulgence.api.IZeusIndulgence;
import com.zeus.indulgence.api.ZeusIndulgence;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.ZeusPay;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.realname.api.ZeusRealNameCertification;
import com.zeus.stub.pay.StandInPayService;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;

/**
 * The pay rules by age, from the start, on a Friday at 20:30 (inside the minors' play window):
 * the limits bind once the game opens them; an uncertified player may not pay, a minor of 10 may
 * pay 50 a time and 200 a month, one of 16 100 and 400, an adult has no limit.
 */
@RunWith(RobolectricTestRunner.class)
public class IndulgencePayTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @Test
    public void payLimitsByAge() throws Exception {
        // The clock is fixed before the game starts, so the SDK reads this time from its first
        // server call.
        serverTimeAt(LocalDateTime.of(2024, 5, 10, 20, 30));
        GameActivity game = GameRun.startAndAgree();
        IZeusIndulgence indulgence = ZeusIndulgence.getInstance();
        indulgence.setPlayingGame(true);
        indulgence.setOnIndulgenceTimeListener(ms -> GameActivity.print("tick " + ms));

        // Uncertified: limits closed, the payment goes on to the billing channel (which cancels).
        pay(game, 6, "pay1");
        // heard returns the line printed under the tag, so the whole outcome line is compared.
        assertEquals("pay1 cancel", heard("pay1"));
        // Limits open: stopped with the not-certified notice.
        indulgence.openIndulgenceLimit(true);
        pay(game, 6, "pay2");
        // Stopped payments all fail with the same code 12003. The notice text is what tells the
        // reasons apart.
        assertEquals("pay2 failed 12003", heard("pay2"));
        assertTrue(notice().contains("未实名认证"));

        // A minor of 10 inside the window: 50 a time, 200 a month; what is left of the window ticks.
        ZeusRealNameCertification.getInstance().realNameCertificationRequest("张小明", idCard(10), listener("cert10"));
        assertEquals("cert10 success 0", heard("cert10"));
        // substring(5) drops the "tick " prefix; for example "tick 1500000" gives 1500000 ms.
        long tick = Long.parseLong(heard("tick").substring(5));
        // The remaining window must be above 20 minutes (1,200,000 ms) and at most 30 minutes
        // (1,800,000 ms) from 20:30. This allows up to ten minutes to have passed.
        assertTrue(tick > 20 * 60_000 && tick <= 30 * 60_000);
        assertEquals(10, indulgence.getAge());
        assertEquals(50f, indulgence.getMaxPayEveryTime(), 0);
        assertEquals(200f, indulgence.getMaxPayAmountOfMonth(), 0);
        // 3,600,000 ms is 60 minutes of play.
        assertEquals(3_600_000L, indulgence.getMaxPlayTime());
        pay(game, 60, "pay3");
        assertEquals("pay3 failed 12003", heard("pay3"));
        assertTrue(notice().contains("单次充值不得超过50元"));
        // After payNext, the test expects the next payment to report success rather than cancel.
        StandInPayService.payNext();
        pay(game, 30, "pay4");
        assertEquals("pay4 success", heard("pay4"));
        assertEquals(30f, indulgence.getPayAmountOfMonth(), 0);
        // 200 a month minus the 30 just paid leaves 170.
        assertEquals(170f, indulgence.getPayBalanceOfMonth(), 0);

        // A minor of 16: 100 a time, 400 a month.
        ZeusRealNameCertification.getInstance().realNameCertificationRequest("张小明", idCard(16), listener("cert16"));
        assertEquals("cert16 success 0", heard("cert16"));
        assertEquals(100f, indulgence.getMaxPayEveryTime(), 0);
        // The balance is the full 400, so the 30 paid as a 10-year-old does not reduce it after
        // recertification.
        assertEquals(400f, indulgence.getPayBalanceOfMonth(), 0);
        pay(game, 120, "pay5");
        assertEquals("pay5 failed 12003", heard("pay5"));
        // The notice's text is not checked, but it is still closed so that it does not sit in
        // front of the adult certification.
        notice();

        // An adult: no limit.
        ZeusRealNameCertification.getInstance().realNameCertificationRequest("张大明", idCard(30), listener("cert30"));
        // The trailing number differs from the minors' 0 and matches the isAdult check that
        // follows.
        assertEquals("cert30 success 1", heard("cert30"));
        assertTrue(indulgence.isAdult());
        assertEquals(IndulgenceManager.NO_LIMIT, indulgence.getMaxPayEveryTime(), 0);
        pay(game, 1000, "pay6");
        // With no limit, the payment reaches the billing channel and cancels as it did for pay1.
        // payNext affected pay4 only.
        assertEquals("pay6 cancel", heard("pay6"));
    }

    private static void pay(GameActivity game, int yuan, String tag) {
        PayParams params = new PayParams();
        params.setProductId("1001");
        params.setProductName("金币");
        params.setProductDesc("金币礼包");
        params.setPrice(yuan);
        ZeusPay.getInstance().pay(game, params, new OnPayListener() {
            @Override
            public void onPayCancel() {
                GameActivity.print(tag + " cancel");
            }

            @Override
            public void onPaySuccess(PayOrderInfo info) {
                GameActivity.print(tag + " success");
            }

            @Override
            public void onPayFailed(int code, String message) {
                GameActivity.print(tag + " failed " + code);
            }
        });
        // Pending work runs once, and the method returns without waiting. Waiting for the outcome
        // is left to heard.
        GameRun.run(0);
    }

    /** The anti-addiction notice the SDK started: its text; closes it. */
    private static String notice() {
        // The peek does not remove the started activity, so GameRun.next can still take it as the
        // notice activity.
        GameRun.waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        GameRun.next(ZeusDialogActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(dialog.getContext().getResources().getIdentifier(
                "zeus_dialog_default_content", "id", dialog.getContext().getPackageName()))).getText().toString();
        GameActivity.print("notice " + text);
        GameRun.click(dialog, "zeus_dialog_default_close");
        return text;
    }
}
