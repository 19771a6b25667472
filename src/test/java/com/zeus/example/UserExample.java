/*
 * Drives the user and account modules. It covers guest, phone and SDK-chooser login, binding, a
 * gift bag, gold, the channel extras, the game center and logout, then account register, logout
 * and login. Progress is counted through heard, which bumps the static sHeard for every listener
 * line. run keeps a local n of the lines it expects, and await(++n) blocks until the count catches
 * up. Lines that run prints itself through heard also get n++, so the expected count stays in step
 * with the real one.
 */
package com.zeus.example;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.zeus.account.api.IZeusAccount;
import com.zeus.account.api.OnAccountLoginListener;
import com.zeus.account.api.OnAccountRegisterListener;
import com.zeus.account.api.ZeusAccount;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.stub.server.UserRoutes;
import com.zeus.testing.GameRun;
import com.zeus.user.api.IZeusUser;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.OnSMSVerifyCodeListener;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;
import com.zeus.user.api.activities.entity.GoldInfo;
import com.zeus.user.api.activity.LoginActivity;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.api.gift.entity.GiftBagInfo;
import com.zeus.user.api.privilege.OnGameCenterLaunchListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The example game's calls to the user module, one call per feature; prints what it hears. */
final class UserExample {

    private UserExample() {
    }

    /**
     * The counter is never reset. run starts n from its current value, so a second run of this
     * class still waits correctly.
     */
    private static int sHeard;

    /** Prints what a listener heard, and counts it. */
    private static void heard(String line) {
        GameActivity.print("user " + line);
        sHeard++;
    }

    /** Waits until the listeners have heard that many lines. */
    private static void await(int lines) {
        // The check is >= rather than ==, so extra lines, such as a game-center callback, never
        // leave a wait stuck.
        GameRun.waitFor(() -> sHeard >= lines);
    }

    /**
     * One login listener is shared by guest, phone, chooser and bind. Each use expects exactly one
     * of its two lines.
     */
    private static final OnLoginListener LOGIN = new OnLoginListener() {
        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            heard("onLoginSuccess " + userInfo);
        }

        @Override
        public void onLoginFailed(int code, String msg) {
            heard("onLoginFailed " + code + " " + msg);
        }
    };

    private static void click(View root, String idName) {
        root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName())).performClick();
        // Pending work runs after the click, so the SDK's reaction to it has been handled when
        // click returns.
        GameRun.run(0);
    }

    private static void type(View root, String idName, String text) {
        ((EditText) root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()))).setText(text);
    }

    static void run(GameActivity game) {
        IZeusUser user = ZeusUser.getInstance();
        // Worked count: if sHeard is 0 here, the guest login waits for 1, the SMS code for 2 and
        // the phone login for 3. The getLoginInfo line then makes both sHeard and n equal 4
        // without a wait.
        int n = sHeard;
        user.guestLogin(game, LOGIN);
        await(++n);

        String phone = "13900000000";
        user.getSMSVerifyCode(phone, new OnSMSVerifyCodeListener() {
            @Override
            public void onSuccess() {
                heard("sms code sent");
            }

            @Override
            public void onFailed(int code, String msg) {
                heard("sms code failed " + code + " " + msg);
            }
        });
        await(++n);
        // The code comes from the server's record for this number, so getSMSVerifyCode must have
        // succeeded first.
        user.phoneLogin(phone, UserRoutes.issuedCode(phone), LOGIN);
        await(++n);
        // info is reused below as the phone-login user for the gift and gold calls.
        UserInfo info = user.getLoginInfo();
        heard("getLoginInfo " + info);
        // The line above was counted synchronously, so n only catches up and nothing is awaited.
        n++;

        // The SDK's own login: the chooser (no QQ or WeChat app here), closed by the player.
        user.login(game, LOGIN);
        GameRun.run(0);
        // The login activity started by the SDK is taken and its cancel button clicked. The shared
        // listener then hears exactly one line.
        click(GameRun.next(LoginActivity.class).getWindow().getDecorView(), "zeus_user_login_cancel");
        await(++n);
        heard("isSupportCustomLogin=" + user.isSupportCustomLogin() + " isSupportBindAccount=" + user.isSupportBindAccount()
                + " isSupportGameLaunchPrivilege=" + user.isSupportGameLaunchPrivilege());
        n++;
        user.showLoginUIEvent();
        // Custom login is on only around bindAccount and is switched back off once its answer has
        // arrived.
        user.setIsCustomLogin(true);
        user.bindAccount(game, LOGIN);
        await(++n);
        user.setIsCustomLogin(false);

        // A gift is seeded on the server for this user first, so the list query has something to
        // return.
        UserRoutes.addGift("10001", info.getUserId(), "gift_gems", 3);
        user.getGiftBagList("10001", info.getUserId(), new OnGiftBagListener() {
            @Override
            public void onSuccess(List<GiftBagInfo> gifts) {
                heard("gift bags " + gifts);
                // The received list is reported back from inside the callback, before the wait
                // below returns.
                user.giftBagSuccess(gifts);
            }

            @Override
            public void onFailed(int code, String message) {
                heard("gift bags failed " + code + " " + message);
            }
        });
        await(++n);

        user.giveGold(info.getUserId(), 5, new OnGiveGoldListener() {
            @Override
            public void onSuccess() {
                // The given-gold total is read inside the callback, so it already includes this
                // call's 5.
                heard("gold given, given so far " + user.getGiveGoldNum(info.getUserId()));
            }

            @Override
            public void onFailed(int code, String message) {
                heard("give gold failed " + code + " " + message);
            }
        });
        await(++n);
        user.queryGold("s1", info.getUserId(), new OnQueryGoldListener() {
            @Override
            public void onSuccess(GoldInfo goldInfo) {
                heard("gold " + goldInfo.getGold());
            }

            @Override
            public void onFailed(int code, String message) {
                heard("query gold failed " + code + " " + message);
            }
        });
        await(++n);

        // Channel extras (the default user service has no channel behind it) and the game center.
        user.gameForum();
        user.gameRecommend();
        user.leisureGameSubject();
        user.sendGameInfo(1, "role1");
        user.submitPlayerInfo(new ExtraPlayerInfo());
        user.addGameCenterLaunchListener(new OnGameCenterLaunchListener() {
            @Override
            public void onNormalLaunch() {
                heard("onNormalLaunch");
            }

            @Override
            public void onGameCenterLaunch(boolean showFlag) {
                heard("onGameCenterLaunch " + showFlag);
            }
        });
        user.launchGameCenter(game);
        GameRun.run(0);
        // The intent started by launchGameCenter is taken off Robolectric's queue, and its data
        // URI is printed.
        heard("game center opened: " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        n++;

        user.logout(() -> heard("onLogout"));
        await(++n);

        IZeusAccount account = ZeusAccount.getInstance();
        account.accountRegister(game, new OnAccountRegisterListener() {
            @Override
            public void onAccountRegisterSuccess(AccountInfo accountInfo) {
                heard("onAccountRegisterSuccess " + accountInfo.getAccountId());
            }

            @Override
            public void onAccountRegisterFailed(int code, String msg) {
                heard("onAccountRegisterFailed " + code + " " + msg);
            }
        });
        // The register form is read straight away without running pending work, so accountRegister
        // must have shown its dialog before returning.
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(form, "zeus_dialog_account_register_id", "example_player");
        type(form, "zeus_dialog_account_register_password", "secret1");
        type(form, "zeus_dialog_account_register_password2", "secret1");
        // Both password fields hold the same value, and the ensure click submits the form. One
        // listener line is expected.
        click(form, "zeus_dialog_account_register_ensure");
        await(++n);
        account.accountLogout();
        // getAccountInfo is read right after accountLogout, so the line shows what the account
        // holds once logged out.
        heard("accountLogout, getAccountInfo " + account.getAccountInfo());
        n++;
        account.accountLogin(game, new OnAccountLoginListener() {
            @Override
            public void onAccountLoginSuccess(AccountInfo accountInfo) {
                heard("onAccountLoginSuccess " + accountInfo.getAccountId());
            }

            @Override
            public void onAccountLoginFailed(int code, String msg) {
                heard("onAccountLoginFailed " + code + " " + msg);
            }
        });
        // No login UI is driven here, so the wait relies on accountLogin answering by itself.
        await(++n);
    }
}
