/*
 * Drives one game session through the SDK's permission requests and its offline watch, with the
 * stub server up for the class. Each step calls request, which asks and then lets posted work run.
 * answer feeds a denied result back through the activity as the system dialog would. fourDaysLater
 * backdates the stored request time so the 3-day gate opens again. The steps depend on their
 * order, since that timestamp and Robolectric's last requested permission carry over from one step
 * to the next.
 */
package com.zeus.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.ui.dialog.ZeusNetErrorDialog;
import com.zeus.example.GameActivity;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/** Runtime permissions (after consent, once in 3 days, only declared ones) and the no-network dialog. */
@RunWith(RobolectricTestRunner.class)
public class PermissionAndNetworkTest {

    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    /**
     * Asks for the pending permissions and then calls GameRun.run(0) before returning, so the
     * checks that follow see whether the callback has already printed.
     */
    private static void request(GameActivity game, String name) {
        ZeusSDK.getInstance().requestPermission(game, () -> GameActivity.print(name + " finished"));
        GameRun.run(0);
    }

    /** The player answers the system's permission dialog; the result comes back to the game's activity. */
    private static void answer(GameActivity game, PermissionsRequest asked) {
        // Takes the intent of the permission dialog that Robolectric recorded as started for
        // result, which receiveResult needs in order to match the reply to the request.
        Intent dialog = shadowOf(game).getNextStartedActivityForResult().intent;
        // The result holds one DENIED entry, matching the single permission the session expects to
        // be asked.
        Intent result = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(game).receiveResult(dialog, Activity.RESULT_OK, result);
    }

    /** Whether the app started an activity for the action since the last look. */
    static boolean started(String action) {
        // Consumes the queue of started activities, so a later call only sees intents started
        // after this one; a null intent ends the loop with false.
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** The last request was made more than 3 days ago. */
    private static void fourDaysLater() {
        // 4 * 24 * 3,600,000 = 345,600,000 ms is one day past the 3-day gap, stored under the key
        // the request time is read from.
        ZeusCache.getInstance().saveLong("permission_request_timestamp", System.currentTimeMillis() - 4 * 24 * 3600_000L);
    }

    @Test
    public void permissionsAndNetworkWatch() throws Exception {
        // The game adds a declared permission and one its manifest lacks.
        ZeusPlatform.getInstance().addPermission(PHONE);
        ZeusPlatform.getInstance().addPermission(Manifest.permission.CAMERA);
        GameActivity game = GameRun.launch();

        request(game, "before consent");
        assertTrue(GameActivity.HEARD.contains("before consent finished"));
        // Before consent the callback runs without any request reaching the system.
        assertNull(shadowOf(game).getLastRequestedPermission());

        GameRun.click(GameRun.consentDialog(), "zeus_privacy_policy_agree");
        GameRun.waitFor(() -> GameActivity.HEARD.contains("onPrivacyPolicyAccept"));
        PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        // CAMERA, which the manifest lacks, is dropped, and the phone permission is the only one
        // asked.
        assertArrayEquals(new String[]{PHONE}, asked.requestedPermissions);
        assertEquals(120001, asked.requestCode);
        answer(game, asked);

        // Within 3 days nothing is asked again.
        request(game, "same day");
        assertTrue(GameActivity.HEARD.contains("same day finished"));
        // assertSame shows no new request was made, because Robolectric still holds the earlier
        // request object.
        assertSame(asked, shadowOf(game).getLastRequestedPermission());

        // Later it is asked again; the answer reaches the callback through the game's lifecycle.
        fourDaysLater();
        request(game, "answered");
        asked = shadowOf(game).getLastRequestedPermission();
        assertFalse(GameActivity.HEARD.contains("answered finished"));
        answer(game, asked);
        assertTrue(GameActivity.HEARD.contains("answered finished"));

        // No answer: when the player is back in the game for a second, the request counts as finished.
        fourDaysLater();
        request(game, "unanswered");
        asked = shadowOf(game).getLastRequestedPermission();
        assertFalse(GameActivity.HEARD.contains("unanswered finished"));
        // onPause then onResume act as leaving for the system dialog and coming back, and
        // GameRun.run(1000) advances a second so the wait after the return passes.
        ZeusPlatform.Lifecycle.onPause();
        ZeusPlatform.Lifecycle.onResume();
        GameRun.run(1000);
        assertTrue(GameActivity.HEARD.contains("unanswered finished"));

        // A permission the SDK removed is no longer asked for.
        fourDaysLater();
        ZeusSDK.getInstance().removePermission(PHONE);
        request(game, "removed");
        assertTrue(GameActivity.HEARD.contains("removed finished"));
        assertSame(asked, shadowOf(game).getLastRequestedPermission());

        // The network watch that consent started: a dialog while the device is offline, gone when it is back.
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network info, the SDK's watch sees the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GameRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ZeusNetErrorDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GameRun.waitFor(dialog::isShowing);
        GameRun.click(dialog, "zeus_net_error_btn");
        // The dialog's button opens wireless settings, and started scans the recorded intents for
        // that action.
        assertTrue(started(Settings.ACTION_WIRELESS_SETTINGS));

        // The game's activity is rebuilt while offline (a rotation, say): the dialog comes back on the new one.
        game.recreate();
        // Waits for a dialog that is not the first one and is showing on the recreated activity.
        GameRun.waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog rebuilt = ShadowDialog.getLatestDialog();

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Putting back the saved network info makes the watch close the rebuilt dialog.
        GameRun.waitFor(() -> !rebuilt.isShowing());
    }
}
