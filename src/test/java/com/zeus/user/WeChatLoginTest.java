/*
 * Drives the SDK's own login flow with no channel installed: the chooser activity, replies built
 * the way WeChat sends them, a remembered login method, cancellation, and the custom-login and
 * bind paths that go straight to WeChat. weChatAnswers sends its reply through the open SDK's
 * MMessageActV2, so it arrives at the entry activity the way the real app's intent would.
 * Afterwards the test checks Heard and the cache. One chooser and one cache carry across the
 * steps, so their order matters.
 */
package com.zeus.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.internal.config.GameConfig;
import com.zeus.example.GameActivity;
import com.zeus.testing.GameRun;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.activity.LoginActivity;
import com.zeus.user.wx.activity.ZeusWXEntryActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The SDK's own login (no channel): the chooser, WeChat's answer, custom login and bind. The WeChat
 * app can't be had, so where a try needs its answer the test sends the intent that app would send.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    private final Heard heard = new Heard();

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    /** WeChat answers an auth request: it starts the game's .wxapi.WXEntryActivity (the manifest alias) with the response. */
    private static ZeusWXEntryActivity weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode and code are the fields the login path reads; a cancel carries no code.
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The bundle gets a token key, and the content is a sendresp URI naming the configured
        // WeChat app id.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        Application app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + GameConfig.getWxAppId();
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent targets the manifest alias, so resolving it must report ZeusWXEntryActivity
        // as the alias's target.
        assertEquals(ZeusWXEntryActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity);
        ZeusWXEntryActivity entry = Robolectric.buildActivity(ZeusWXEntryActivity.class, intent).setup().get();
        // The entry activity passes the response on and finishes during setup.
        assertTrue(entry.isFinishing());
        return entry;
    }

    private static void click(Activity activity, String idName) {
        activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName())).performClick();
        // run(0) lets the click's posted work, such as a toast, run before the caller checks it.
        GameRun.run(0);
    }

    @Test
    public void weChatLogin() throws Exception {
        GameActivity game = GameRun.startAndAgree();
        ZeusUser user = (ZeusUser) ZeusUser.getInstance();

        // The chooser: no QQ, no WeChat app on this device.
        user.login(game, heard);
        GameRun.run(0);
        LoginActivity chooser = GameRun.next(LoginActivity.class);
        click(chooser, "zeus_user_login_qq");
        assertEquals("您的设备未安装QQ客户端!", ShadowToast.getTextOfLatestToast());
        click(chooser, "zeus_user_login_wx");
        assertEquals("您的设备未安装微信客户端!", ShadowToast.getTextOfLatestToast());
        // Neither click on a missing app reports anything to the game.
        assertTrue(heard.lines.isEmpty());

        // WeChat's code is exchanged at the SDK server for the account; WeChat is remembered.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wxcode1");
        String success = heard.next();
        // The user name is "wx" followed by the same user id, and the channel user id is empty.
        assertTrue(success, success.matches("success (\\d+) wx\\1 dependable=true channelUserId="));
        assertEquals(success.split(" ")[1], user.getLoginInfo().getUserId());
        // The test checks only two values of this record: 2 after a WeChat success and 0 after a
        // WeChat cancel.
        assertEquals(2, ZeusCache.getInstance().getInt("zeus_user_login_record"));
        click(chooser, "zeus_user_login_cancel");
        // Cancelling after a success only closes the chooser; no failure reaches the game.
        assertTrue(chooser.isFinishing());
        assertTrue(heard.lines.isEmpty());

        // WeChat remembered but not installed: the chooser again; its cancel ends the login.
        user.login(game, heard);
        GameRun.run(0);
        // WeChat is remembered but missing, so login opens the chooser again instead of asking
        // WeChat directly.
        click(GameRun.next(LoginActivity.class), "zeus_user_login_cancel");
        assertEquals("failed 305 login cancel", heard.next());

        // The player cancels in WeChat: WeChat is forgotten.
        user.login(game, heard);
        GameRun.run(0);
        chooser = GameRun.next(LoginActivity.class);
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("failed 305 login cancel", heard.next());
        assertEquals(0, ZeusCache.getInstance().getInt("zeus_user_login_record"));
        click(chooser, "zeus_user_login_cancel");

        // Custom login UI and bind go straight to WeChat, which is missing.
        assertTrue(user.isSupportCustomLogin());
        user.setIsCustomLogin(true);
        user.login(game, heard);
        // With custom login on, no chooser starts, and the auth request itself fails because
        // WeChat is absent.
        assertEquals("failed 305 send auth request failed", heard.next());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(user.isSupportBindAccount());
        user.bindAccount(game, heard);
        assertEquals("failed 305 send auth request failed", heard.next());
        user.setIsCustomLogin(false);
    }
}
