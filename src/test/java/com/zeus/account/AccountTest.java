/*
 * Runs the account flow against the test server, which is started once for the class. With no
 * account kept, login opens the register dialog, and closing that dialog fails the login. The
 * dialog checks the id and passwords itself before any request is sent. A successful registration
 * becomes the current account, and the server refuses a taken id. After logout, login uses the
 * kept account. Listener callbacks append to a thread-safe list, and next() waits for the oldest
 * entry and removes it, so each assertion sees events in order.
 */
package com.zeus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.zeus.account.api.OnAccountLoginListener;
import com.zeus.account.api.OnAccountRegisterListener;
import com.zeus.account.api.ZeusAccount;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.example.GameActivity;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** ZeusAccount: registering in the dialog (its checks), login with the kept account, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final List<String> heard = new CopyOnWriteArrayList<>();

    private final OnAccountRegisterListener register = new OnAccountRegisterListener() {
        @Override
        public void onAccountRegisterSuccess(AccountInfo info) {
            heard.add("registered " + info.getAccountId());
        }

        @Override
        public void onAccountRegisterFailed(int code, String msg) {
            heard.add("register failed " + code);
        }
    };

    private final OnAccountLoginListener login = new OnAccountLoginListener() {
        @Override
        public void onAccountLoginSuccess(AccountInfo info) {
            heard.add("login " + info.getAccountId());
        }

        @Override
        public void onAccountLoginFailed(int code, String msg) {
            heard.add("login failed " + code);
        }
    };

    @BeforeClass
    public static void serverUp() throws Exception {
        // The server stays up for every test in the class and is stopped in serverDown.
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    private static EditText field(Dialog dialog, String idName) {
        // Views are found by resource name at run time, in the package of the dialog's context.
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName()));
    }

    private static void fill(Dialog dialog, String id, String password, String password2) {
        field(dialog, "zeus_dialog_account_register_id").setText(id);
        field(dialog, "zeus_dialog_account_register_password").setText(password);
        field(dialog, "zeus_dialog_account_register_password2").setText(password2);
        GameRun.click(dialog, "zeus_dialog_account_register_ensure");
    }

    private String next() {
        // Blocks until some callback has landed, then consumes the oldest entry so the next call
        // sees the one after it.
        GameRun.waitFor(() -> !heard.isEmpty());
        return heard.remove(0);
    }

    @Test
    public void registerLoginLogout() throws Exception {
        GameActivity game = GameRun.startAndAgree();
        ZeusAccount account = (ZeusAccount) ZeusAccount.getInstance();

        // No account kept: login opens the register dialog; closing it cancels the login.
        account.accountLogin(game, login);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GameRun.click(dialog, "zeus_dialog_account_register_close");
        // Closing the register dialog during a login reports the login as failed with 14003.
        assertEquals("login failed 14003", next());
        assertFalse(dialog.isShowing());

        account.accountRegister(game, register);
        dialog = ShadowDialog.getLatestDialog();
        fill(dialog, "", "secret1", "secret1");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        fill(dialog, "admin_7", "secret1", "secret1");
        // "admin_7" has 7 characters, within 4–16, so the refusal comes from the sensitive-word
        // part of the rule.
        assertEquals("账号需4-16位，且不能包含敏感词", ShadowToast.getTextOfLatestToast());
        fill(dialog, "player one!", "secret1", "secret2");
        // The id field drops the space and the "!" as they are typed.
        assertEquals("playerone", field(dialog, "zeus_dialog_account_register_id").getText().toString());
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // None of the three refused attempts reached a listener, and the dialog stayed open.
        assertTrue(heard.isEmpty());
        fill(dialog, "player_one", "secret1", "secret1");
        assertEquals("registered player_one", next());
        assertFalse(dialog.isShowing());
        // The new registration is now the current account.
        assertEquals("player_one", account.getAccountInfo().getAccountId());

        // The id is taken now: the server refuses a second registration.
        account.accountRegister(game, register);
        fill(ShadowDialog.getLatestDialog(), "player_one", "secret9", "secret9");
        // The server refuses the taken id with 14002.
        assertEquals("register failed 14002", next());

        account.accountLogout();
        // Logout clears the current account.
        assertNull(account.getAccountInfo());
        account.accountLogin(game, login);
        // The kept account logs in with no dialog being touched.
        assertEquals("login player_one", next());
        assertEquals("player_one", account.getAccountInfo().getAccountId());
    }
}
