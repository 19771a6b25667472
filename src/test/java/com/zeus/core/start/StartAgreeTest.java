/*
 * Follows a fresh install from the Application up to agreement. It first checks that the
 * application hosts the SDK and runs main-thread work. It then launches and initialises the game
 * and waits for remote and A/B config to arrive. Finally it times the consent dialog, sends a
 * second request while it shows, follows a policy link and presses agree. listener is shared with
 * the other start tests to record OnPrivacyPolicyListener callbacks in order. The Probe counts
 * show that the agreement fan-out to the services runs once, however often the policy is asked for
 * afterwards.
 */
package com.zeus.core.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.ZeusApplication;
import com.zeus.core.api.proxy.ZeusApplicationProxy;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.ZeusCore;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.debug.report.ReportItem.ReportStatus;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.example.GameActivity;
import com.zeus.policy.api.OnPrivacyPolicyListener;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A fresh install hosts the SDK, initialises it and agrees to the policy. */
@RunWith(RobolectricTestRunner.class)
public class StartAgreeTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    /**
     * Appends the name of each callback to the given list, so a test can compare the exact
     * sequence, such as ["onAccept", "onAccept"].
     */
    static OnPrivacyPolicyListener listener(List<String> heard) {
        return new OnPrivacyPolicyListener() {
            @Override
            public void onAccept() {
                heard.add("onAccept");
            }

            @Override
            public void onRefuse() {
                heard.add("onRefuse");
            }
        };
    }

    @Test
    public void appHostsTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ZeusApplication);
        assertSame(app, ZeusSDK.getInstance().getApplication());
        assertSame(app, ZeusSDK.getInstance().getContext());
        List<String> ran = new ArrayList<>();
        // Both routes post to the main thread, and run(0) then drains what was posted, so the
        // order of the calls, "sdk" then "proxy", is kept.
        ZeusSDK.getInstance().runOnMainThread(() -> ran.add("sdk"));
        ZeusApplicationProxy.runOnMainThread(() -> ran.add("proxy"));
        GameRun.run(0);
        assertEquals(List.of("sdk", "proxy"), ran);
        // The application check of the integration report reads OK once the SDK is hosted by this
        // application.
        assertEquals(ReportStatus.OK, DebugLogManager.application().status);
        // init refuses a null activity on the caller's thread.
        assertThrows(NullPointerException.class, () -> ZeusPlatform.getInstance().init(null));
    }

    /** A game's Application built on ZeusApplication finds the SDK's context set once attach has run. */
    @Test
    @Config(application = GameApplication.class)
    public void contextIsSetByAttach() {
        // Runs under its own application class. ZeusApplication's attachBaseContext sets sContext,
        // and the subclass copies it out only after the super call, so the copy must be the
        // application itself.
        assertSame(RuntimeEnvironment.getApplication(), GameApplication.sAttachedContext);
    }

    public static class GameApplication extends ZeusApplication {
        static Context sAttachedContext;

        @Override
        public void attachBaseContext(Context base) {
            // super runs first, so sContext is already set when the next line reads it.
            super.attachBaseContext(base);
            sAttachedContext = sContext;
        }
    }

    @Test
    public void freshInstallInitialisesThenAgrees() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Launches the game, which runs SDK init. The assertions below check its results.
        GameActivity game = GameRun.launch();
        // The init chain ran once on the main thread: core, config tiers, components.
        assertTrue(ZeusPlatform.getInstance().isInit());
        assertSame(game, ZeusPlatform.getInstance().getActivity());
        assertTrue(ZeusCore.isZeusInit());
        assertEquals(ReportStatus.OK, DebugLogManager.sdkInit().status);
        ZeusStorageManager config = ZeusStorageManager.getInstance();
        // zeus_default_config is the last tier; the remote tier and the A/B tier (fetched on the
        // game's onCreate, re-sent to the services once they exist) come from the server stand-in.
        GameRun.waitFor(() -> config.getBoolean("iap_pay_result_check") && config.getInt("no_ad_amount") == 6
                && config.getABTestingTag() != null && ZeusCache.getInstance().getLong("core_first_launched_time") > 0);
        // Installed after init has settled, so HEARD holds only what follows, chiefly the
        // agreement fan-out.
        Probe.install();

        // The dialog comes 3 s (game name) + 1 s after init.
        GameRun.run(3900);
        assertNull(shadowOf(app).peekNextStartedActivity());
        GameRun.run(100);
        Dialog dialog = GameRun.consentDialog();
        // Another request while it shows is queued: no second dialog.
        List<String> heard = new ArrayList<>();
        // Sent while the dialog is showing; its listener must be answered when the player agrees
        // on this dialog.
        ZeusSDK.getInstance().showPrivacyPolicy(game, false, listener(heard));
        // Two more seconds pass with no new activity started, so the second request opened nothing
        // of its own.
        GameRun.run(2000);
        assertNull(shadowOf(app).peekNextStartedActivity());
        // Its links open the pages in a WebDialog.
        TextView content = dialog.findViewById(app.getResources().getIdentifier("zeus_privacy_policy_content", "id", app.getPackageName()));
        // The content text carries exactly two clickable links; the second one, clicked below,
        // opens the privacy policy page.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        WebView page = ShadowDialog.getLatestDialog().findViewById(app.getResources().getIdentifier("zeus_dialog_default_web", "id", app.getPackageName()));
        assertEquals("https://www.example.com/privacy.html", shadowOf(page).getLastLoadedUrl());
        // Closes the web page dialog before the agree button is pressed on the consent dialog
        // underneath.
        ShadowDialog.getLatestDialog().dismiss();

        // One agree press does everything checked below: the game's own callback, the queued
        // listener, the cached flag and a single service fan-out.
        GameRun.click(dialog, "zeus_privacy_policy_agree");
        assertTrue(GameActivity.HEARD.contains("onPrivacyPolicyAccept"));
        assertEquals(List.of("onAccept"), heard);
        assertTrue(ZeusCache.getInstance().getBoolean("core_privacy_policy_is_agree"));
        assertEquals(1, Probe.count("onPrivacyPolicyAgree"));
        // Once agreed, a request is answered at once and the fan-out does not run again.
        ZeusSDK.getInstance().showPrivacyPolicy(game, false, listener(heard));
        assertEquals(List.of("onAccept", "onAccept"), heard);
        assertEquals(1, Probe.count("onPrivacyPolicyAgree"));
    }
}
