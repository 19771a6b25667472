/*
 * Puts a scripted channel user service straight into ServiceRegistry after the game has started
 * and agreed. It then drives ZeusUser through login, account switches, a failed switch, logout,
 * forwarded extras and gold, and the game-center launch privilege. Channel answers synchronously
 * and records each request in calls, which the test compares in order, while Heard collects the
 * callbacks the game would get. Delayed steps advance the main looper by exact amounts, so delayed
 * work is seen neither early nor late.
 */
package com.zeus.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.module.service.ServiceRegistry;
import com.zeus.example.GameActivity;
import com.zeus.testing.GameRun;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.api.privilege.OnGameCenterLaunchListener;
import com.zeus.user.impl.ZeusUserImpl;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.OnChannelLogoutListener;
import com.zeus.user.impl.ifc.OnGameRecommendCallback;
import com.zeus.user.impl.ifc.UserServiceAdapter;
import com.zeus.user.impl.ifc.ZeusUserManager;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A channel's user service in the service table: its login, switch, logout, extras, gold and game-center privilege. */
@RunWith(RobolectricTestRunner.class)
public class ChannelUserTest {

    /** The channel SDK as the test plays it: its signed-in user, and what it was asked to do. */
    static class Channel extends UserServiceAdapter {
        /**
         * Names of the forwarded requests in arrival order; the test asserts the whole list in one
         * comparison.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The channel user id that login reports as signed in.
         */
        String userId = "cu1";

        static ChannelUserInfo user(String id) {
            ChannelUserInfo user = new ChannelUserInfo();
            user.setChannelName("testchannel");
            user.setChannelUserId(id);
            user.setChannelUserName("name_" + id);
            return user;
        }

        @Override
        public boolean isSupportMethod(String methodName) {
            // Every method is reported supported except queryGold.
            return !"queryGold".equals(methodName);
        }

        @Override
        public void login(OnChannelLoginListener listener) {
            listener.onLoginSuccess(user(userId));
        }

        @Override
        public void switchAccount(OnChannelLoginListener listener) {
            // The switch always fails, and the channel's code and message reach the game wrapped
            // as "failed 304 code=-7,msg=switch closed".
            listener.onLoginFailed(-7, "switch closed");
        }

        @Override
        public void logout(OnChannelLogoutListener listener) {
            calls.add("logout");
            listener.onLogoutSuccess();
        }

        @Override
        public void giveGold(String openId, int gold, OnGiveGoldListener listener) {
            calls.add("giveGold " + openId + " " + gold);
            listener.onSuccess();
        }

        @Override
        public void gameForum() {
            calls.add("gameForum");
        }

        @Override
        public void gameRecommend(OnGameRecommendCallback callback) {
            calls.add("gameRecommend");
        }

        @Override
        public void leisureGameSubject() {
            calls.add("leisureGameSubject");
        }

        @Override
        public void submitPlayerInfo(ExtraPlayerInfo playerInfo) {
            calls.add("submitPlayerInfo");
        }

        @Override
        public void sendGameInfo(int type, String data) {
            calls.add("sendGameInfo " + type + " " + data);
        }
    }

    private final Heard heard = new Heard();

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    /** Puts the channel in the service table under the user service's tag. */
    @SuppressWarnings("unchecked")
    private static Channel install() throws Exception {
        Channel channel = new Channel();
        // Overwrites the registry's private services map entry by reflection, so this depends on
        // that field's name and type. Any service already listed under the tag is dropped.
        Field field = ServiceRegistry.class.getDeclaredField("services");
        field.setAccessible(true);
        List<IService> list = new ArrayList<>();
        list.add(channel);
        ((Map<String, List<IService>>) field.get(ServiceRegistry.getInstance())).put("user_service", list);
        return channel;
    }

    @Test
    public void channelUser() throws Exception {
        GameActivity game = GameRun.startAndAgree();
        // Installed only after startAndAgree, so startup ran with whatever the registry held
        // before.
        Channel channel = install();
        ZeusUser user = (ZeusUser) ZeusUser.getInstance();
        // With a channel present, custom login and account binding both report unsupported.
        assertFalse(user.isSupportCustomLogin());
        assertFalse(user.isSupportBindAccount());

        // Login: the channel signs in, the SDK server maps that channel user to an SDK account.
        user.login(game, heard);
        String first = heard.next();
        assertTrue(first, first.matches("success \\d+ name_cu1 dependable=true channelUserId=cu1"));
        // The SDK user id is the second word of the line, a number chosen by the server.
        String userId = first.split(" ")[1];
        // getLoginInfo gets the channel user id from DeviceUtils (through ZeusUser's reflection).
        UserInfo info = user.getLoginInfo();
        assertEquals(userId, info.getUserId());
        assertEquals("cu1", info.getChannelUserId());

        // The channel switches to the same user: nothing to restart; to another: session replaced, the game told, restart tips after 1 s.
        String token = info.getToken();
        // Switching to the channel user already signed in still makes a new session, seen as a new
        // token, but keeps the user id and tells the game nothing.
        ZeusUserManager.onSwitchUserAccount(Channel.user("cu1"));
        GameRun.waitFor(() -> !user.getLoginInfo().getToken().equals(token));
        // 1100 ms passes the 1 s restart-tips delay, which shows that no notice was pending for
        // the same user.
        GameRun.run(1100);
        assertEquals(userId, user.getLoginInfo().getUserId());
        assertFalse(GameActivity.HEARD.stream().anyMatch(l -> l.startsWith("onSwitchUserAccount")));
        ZeusUserManager.onSwitchUserAccount(Channel.user("cu2"));
        GameRun.waitFor(() -> !user.getLoginInfo().getUserId().equals(userId));
        String second = user.getLoginInfo().getUserId();
        // Looper time is split so the game's notice is absent short of the 1 s mark and present
        // just after it.
        GameRun.run(850);
        assertFalse(GameActivity.HEARD.contains("onSwitchUserAccount " + second));
        GameRun.run(200);
        assertTrue(GameActivity.HEARD.contains("onSwitchUserAccount " + second));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        // The dialog's text view and confirm button are found by resource name, and the text must
        // equal the restart-tips string.
        TextView content = tips.findViewById(game.getResources().getIdentifier("zeus_dialog_default_content", "id", game.getPackageName()));
        assertEquals(game.getString(game.getResources().getIdentifier("zeus_account_switch_restart_tips", "string", game.getPackageName())), content.getText().toString());
        GameRun.click(tips, "zeus_dialog_default_btn_confirm");
        // Confirming starts the launcher activity again with FLAG_ACTIVITY_CLEAR_TASK set and
        // closes the dialog.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.zeus.ads.impl.api.activity.SplashAdActivity", restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(tips.isShowing());

        // A channel's switch that fails keeps the session; logout goes through the channel.
        new ZeusUserImpl().switchAccount(game, heard);
        assertEquals("failed 304 code=-7,msg=switch closed", heard.next());
        assertEquals(second, user.getLoginInfo().getUserId());
        user.logout(heard);
        assertEquals("logout", heard.next());
        // After logout getLoginInfo is null. The extras and gold below still go to the channel
        // without a session.
        assertNull(user.getLoginInfo());

        // Extras and gold go to the channel (the first three posted to the main thread).
        user.gameForum();
        user.gameRecommend();
        user.leisureGameSubject();
        user.submitPlayerInfo(new ExtraPlayerInfo());
        user.sendGameInfo(3, "role9");
        user.giveGold("cu2", 4, null);
        // run(0) lets the three posted calls run, which is why they come last in calls, after the
        // three direct ones.
        GameRun.run(0);
        assertEquals("[logout, submitPlayerInfo, sendGameInfo 3 role9, giveGold cu2 4, gameForum, gameRecommend, leisureGameSubject]", channel.calls.toString());
        // The channel reported the give as successful, so the SDK counts the 4 gold for cu2.
        assertEquals(4, user.getGiveGoldNum("cu2"));

        // Game-center privilege: a start from the game center tells the listener once a day, after 2 s.
        assertTrue(user.isSupportGameLaunchPrivilege());
        List<String> launches = new ArrayList<>();
        user.addGameCenterLaunchListener(new OnGameCenterLaunchListener() {
            @Override
            public void onNormalLaunch() {
                launches.add("normal");
            }

            @Override
            public void onGameCenterLaunch(boolean showFlag) {
                launches.add("gameCenter " + showFlag);
            }
        });
        // The fromPackage extra names the game-center package, which marks this start as coming
        // from there.
        Intent fromCenter = new Intent(Intent.ACTION_MAIN).putExtra("fromPackage", "com.vivo.game");
        ZeusPlatform.Lifecycle.onNewIntent(fromCenter);
        // 1900 ms then 200 ms brackets the 2 s delay before the listener hears of the start.
        GameRun.run(1900);
        assertTrue(launches.isEmpty());
        GameRun.run(200);
        assertEquals("[gameCenter true]", launches.toString());
        // Once a game-center start has been reported, the privilege reads unsupported, and a
        // second such start adds nothing even after 2.1 s.
        assertFalse(user.isSupportGameLaunchPrivilege());
        ZeusPlatform.Lifecycle.onNewIntent(fromCenter);
        GameRun.run(2100);
        assertEquals(1, launches.size());
        user.launchGameCenter(game);
        // launchGameCenter posts its start, hence run(0). The started intent carries a deep link
        // with the game's package name and a privilege start URI extra.
        GameRun.run(0);
        Intent center = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("vivogame://game.vivo.com/openjump?j_type=1&pkgName=com.zeus.game&t_from=Privilege_com.zeus.game", center.getDataString());
        assertEquals("game://com.zeus.game", center.getStringExtra("privilege_start_uri"));
    }
}
