/*
 * Runs one long scenario against the default user service and the SDK server's routes: guest login
 * twice, SMS codes and phone login, gift bags, gold, logout and an account switch on the SDK side.
 * Callbacks from Heard and from the local listeners land in two queues that the test drains in
 * order with waiting reads, so each assertion meets the answer to the request just made. Later
 * steps build on earlier ones: the phone user's id feeds the gift and gold calls.
 */
package com.zeus.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zeus.core.impl.modules.user.UserIdGenerator;
import com.zeus.core.impl.modules.user.entity.LoginType;
import com.zeus.example.GameActivity;
import com.zeus.stub.server.UserRoutes;
import com.zeus.testing.GameRun;
import com.zeus.user.api.OnSMSVerifyCodeListener;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;
import com.zeus.user.api.activities.entity.GoldInfo;
import com.zeus.user.api.activity.LoginActivity;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.api.gift.entity.GiftBagInfo;
import com.zeus.user.impl.ZeusUserImpl;
import com.zeus.user.impl.module.gift.GiftBagManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Guest and phone login, logout, switch and login info with the default (no channel) user service; gift bags and gold at the SDK server. */
@RunWith(RobolectricTestRunner.class)
public class GuestPhoneGiftGoldTest {

    private final Heard heard = new Heard();
    /**
     * Answers from the SMS, gift, give-gold and query-gold listeners, oldest first; answer removes
     * them one at a time.
     */
    private final List<String> answers = new ArrayList<>();

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    private String answer() {
        // Waits by running the looper, so server replies can arrive; it fails after waitFor's 10 s
        // limit.
        GameRun.waitFor(() -> !answers.isEmpty());
        return answers.remove(0);
    }

    private void sms(String phone) {
        ZeusUser.getInstance().getSMSVerifyCode(phone, new OnSMSVerifyCodeListener() {
            @Override
            public void onSuccess() {
                answers.add("sms sent");
            }

            @Override
            public void onFailed(int code, String msg) {
                answers.add("sms failed " + code + " " + msg);
            }
        });
    }

    private OnGiftBagListener gifts() {
        return new OnGiftBagListener() {
            @Override
            public void onSuccess(List<GiftBagInfo> gifts) {
                answers.add("gifts " + gifts);
            }

            @Override
            public void onFailed(int code, String message) {
                answers.add("gifts failed " + code);
            }
        };
    }

    private OnGiveGoldListener given() {
        return new OnGiveGoldListener() {
            @Override
            public void onSuccess() {
                answers.add("given");
            }

            @Override
            public void onFailed(int code, String message) {
                answers.add("give failed " + code + " " + message);
            }
        };
    }

    private void queryGold(String userId) {
        ZeusUser.getInstance().queryGold("s1", userId, new OnQueryGoldListener() {
            @Override
            public void onSuccess(GoldInfo goldInfo) {
                answers.add("gold " + goldInfo.getGold());
            }

            @Override
            public void onFailed(int code, String message) {
                answers.add("gold failed " + code);
            }
        });
    }

    @Test
    public void loginsGiftsAndGold() throws Exception {
        GameActivity game = GameRun.startAndAgree();
        ZeusUser user = (ZeusUser) ZeusUser.getInstance();

        // Guest: this device's own id, kept for the next guest login; not dependable.
        user.guestLogin(game, heard);
        String guest = heard.next();
        assertTrue(guest, guest.matches("success \\d{10} guest\\d{10} dependable=false .*"));
        user.guestLogin(game, heard);
        // The second guest login yields the identical line, with the same id and name, so the
        // guest id is stored and reused.
        assertEquals(guest, heard.next());

        // Phone: a wrong code fails, the code the server texted signs in (a new phone account takes a generated id).
        sms("123");
        // A malformed number fails with code 201 and a fixed message.
        assertEquals("sms failed 201 获取验证码失败", answer());
        sms("13800000000");
        assertEquals("sms sent", answer());
        user.phoneLogin("13800000000", "wrong", heard);
        assertEquals("failed -2 code=2002,msg=verify code is wrong", heard.next());
        // A failed phone login leaves the stored login type at GUEST.
        assertEquals(LoginType.GUEST, UserIdGenerator.getLoginType(RuntimeEnvironment.getApplication()));
        sms("13800000000");
        // A fresh code is requested, and UserRoutes.issuedCode reads back the code the server
        // issued for that number.
        answer();
        user.phoneLogin("13800000000", UserRoutes.issuedCode("13800000000"), heard);
        String phone = heard.next();
        // The user name is the phone number with its middle four digits masked.
        assertTrue(phone, phone.matches("success \\d{10} 138\\*\\*\\*\\*0000 dependable=true .*"));
        assertEquals(LoginType.PHONE, UserIdGenerator.getLoginType(RuntimeEnvironment.getApplication()));
        String userId = user.getLoginInfo().getUserId();
        assertTrue(phone.startsWith("success " + userId));

        // Gift bags the server holds for this user; once delivered they are gone.
        UserRoutes.addGift("10001", userId, "gift_gold", 2);
        user.getGiftBagList("10001", userId, gifts());
        assertEquals("gifts [GiftBagInfo{giftId='gift_gold', count=2}]", answer());
        GiftBagInfo delivered = new GiftBagInfo();
        delivered.setGiftId("gift_gold");
        delivered.setCount(2);
        List<GiftBagInfo> list = new ArrayList<>();
        list.add(delivered);
        // Reporting delivery finishes later. The test waits for GiftBagManager's log line
        // containing "reported" before asking again, or the list could still hold the gift.
        user.giftBagSuccess(list);
        GameRun.waitFor(() -> ShadowLog.getLogsForTag(GiftBagManager.class.getName()).stream().anyMatch(l -> l.msg.contains("reported")));
        user.getGiftBagList("10001", userId, gifts());
        assertEquals("gifts []", answer());

        // Gold: given at the server, counted here.
        queryGold(userId);
        assertEquals("gold 0", answer());
        user.giveGold(userId, 5, given());
        assertEquals("given", answer());
        // Zero gold is refused with code -100, and the server total stays at 5.
        user.giveGold(userId, 0, given());
        assertTrue(answer().startsWith("give failed -100"));
        queryGold(userId);
        assertEquals("gold 5", answer());
        // The local count includes only the successful 5, not the refused 0.
        assertEquals(5, user.getGiveGoldNum(userId));

        // Logout ends the session; switching account (SDK side) signs out and opens the chooser.
        user.logout(heard);
        assertEquals("logout", heard.next());
        assertNull(user.getLoginInfo());
        user.guestLogin(game, heard);
        // Signs in again so that the switch has a session to end.
        heard.next();
        new ZeusUserImpl().switchAccount(game, heard);
        // The switch clears the session and starts LoginActivity, and cancelling there fails the
        // login with 305.
        GameRun.run(0);
        assertNull(user.getLoginInfo());
        LoginActivity chooser = GameRun.next(LoginActivity.class);
        chooser.findViewById(chooser.getResources().getIdentifier("zeus_user_login_cancel", "id", chooser.getPackageName())).performClick();
        assertEquals("failed 305 login cancel", heard.next());
    }
}
