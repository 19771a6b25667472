/*
 * Reads WifiManager's private mService field by reflection before start, so that its value can be
 * compared later. Before consent the field holds a java.lang.reflect.Proxy whose getConnectionInfo
 * gives a WifiInfo with an empty MAC address, and this still holds after the consent activity is
 * recreated. After the agree click the field holds the original object again. The four detail
 * methods each show a dialog with a WebView, and the last four shown dialogs are matched to the
 * expected URLs in call order.
 */
package com.zeus.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.webkit.WebView;

import com.zeus.core.impl.base.activity.ZeusDialogActivity;
import com.zeus.example.GameActivity;
import com.zeus.policy.api.IZeusPrivacyPolicy;
import com.zeus.policy.api.ZeusPrivacyPolicy;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * Before consent the Wi-Fi service hands out no MAC address, also after the consent dialog's
 * activity is made again; consent gives the real service back. Then the four policy pages open
 * on the game config's addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyPagesTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @Test
    public void macHiddenUntilConsentThenPolicyPages() throws Exception {
        Field field = WifiManager.class.getDeclaredField("mService");
        field.setAccessible(true);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The real service, kept for the identity check after consent.
        Object service = field.get(wifi);

        GameRun.serverUp();
        // Started without consent, so the SDK's next activity is the consent dialog.
        GameActivity game = GameRun.launch();
        GameRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZeusDialogActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the intent the SDK started and then recreated, so the check below covers an
        // activity made a second time.
        Robolectric.buildActivity(ZeusDialogActivity.class, intent).setup().recreate();
        Object hooked = field.get(wifi);
        assertTrue(Proxy.isProxyClass(hooked.getClass()));
        Method getConnectionInfo = null;
        // getMethods lists the proxied interface's methods; the last one named getConnectionInfo
        // is kept.
        for (Method method : hooked.getClass().getMethods()) {
            if (method.getName().equals("getConnectionInfo")) {
                getConnectionInfo = method;
            }
        }
        // Called with nulls for every parameter, as many as the method takes.
        WifiInfo info = (WifiInfo) getConnectionInfo.invoke(hooked, new Object[getConnectionInfo.getParameterCount()]);
        assertEquals("", info.getMacAddress());
        GameRun.click(ShadowDialog.getLatestDialog(), "zeus_privacy_policy_agree");
        GameRun.waitFor(() -> GameActivity.HEARD.contains("onPrivacyPolicyAccept"));
        // The very same object, not just an equal one.
        assertSame(service, field.get(wifi));

        IZeusPrivacyPolicy policy = ZeusPrivacyPolicy.getInstance();
        policy.showPrivacyPolicyDetail(game);
        policy.showUserProtocolDetail(game);
        policy.showChildPrivacyPolicyDetail(game);
        policy.showChildUserProtocolDetail(game);
        // Runs the looper so that all four dialogs are shown.
        GameRun.run(0);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The child pages load the same two addresses as the adult ones.
        String[] urls = {"https://www.example.com/privacy.html", "https://www.example.com/agreement.html",
                "https://www.example.com/privacy.html", "https://www.example.com/agreement.html"};
        for (int i = 0; i < 4; i++) {
            // The last four shown dialogs, taken in the order of the four calls.
            Dialog page = shown.get(shown.size() - 4 + i);
            WebView web = page.findViewById(game.getResources().getIdentifier("zeus_dialog_default_web", "id", game.getPackageName()));
            assertTrue(page.isShowing());
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
            page.dismiss();
        }
        assertFalse(shown.get(shown.size() - 1).isShowing());
    }
}
