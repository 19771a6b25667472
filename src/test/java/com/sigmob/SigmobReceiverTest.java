/*
 * Registers NewInterstitialAdBroadcastReceiver instances for an ad spot, then sends local
 * broadcasts whose action is "action.rewardedvideo." plus an event name, with the spot id as an
 * extra. The strings the listener records into the shared heard list are then checked. One
 * BaseAdUnit is shared by every receiver a test builds. send idles the main looper so delivery
 * happens before any assertion. Whether sendBroadcast found a receiver shows whether a receiver is
 * still registered.
 */
package com.sigmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sigmob.sdk.base.common.BaseBroadcastReceiver;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.newInterstitial.NewInterstitialAdBroadcastReceiver;
import com.sigmob.sdk.newInterstitial.NewInterstitialAdCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The interstitial receiver: each broadcast action for its ad spot reaches the listener; playFail and Close end it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SigmobReceiverTest {
    private final List<String> heard = new ArrayList<>();
    private final BaseAdUnit unit = new BaseAdUnit();
    private final NewInterstitialAdCallbacks.Listener listener = new NewInterstitialAdCallbacks.Listener() {
        // Records whether the receiver passed back the very unit it was built with.
        public void onAdPlay(BaseAdUnit adUnit) { heard.add("play " + (adUnit == unit)); }
        public void onAdPlayFail(BaseAdUnit adUnit, String error) { heard.add("playFail " + error); }
        public void onAdClose(BaseAdUnit adUnit) { heard.add("close"); }
        public void onAdSkip(BaseAdUnit adUnit) { heard.add("skip"); }
    };
    /**
     * All sends go through the application's LocalBroadcastManager, which is where the registered
     * receivers are reached.
     */
    private final LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());

    private NewInterstitialAdBroadcastReceiver registered(String adspotId) {
        NewInterstitialAdBroadcastReceiver receiver = new NewInterstitialAdBroadcastReceiver(unit, listener, adspotId);
        receiver.register(receiver, RuntimeEnvironment.getApplication());
        return receiver;
    }

    /** Sends the action for the spot; answers whether any receiver was registered for it. */
    private boolean send(String adspotId, String action) {
        // Every intent carries an "error" extra, so playFail has a message. The returned flag
        // means some receiver matched the action. It is true even when the spot id differs, since
        // the receiver compares ids only after delivery.
        boolean anyReceiver = broadcasts.sendBroadcast(new Intent("action.rewardedvideo." + action)
                .putExtra(BaseBroadcastReceiver.BROADCAST_IDENTIFIER_KEY, adspotId).putExtra("error", "no video"));
        // LocalBroadcastManager delivers on the main looper, so idling it runs the receivers
        // before send returns.
        shadowOf(Looper.getMainLooper()).idle();
        return anyReceiver;
    }

    @Test
    public void playAndSkipReachTheListenerAndKeepItRegistered() {
        registered("spot-1");
        // This broadcast is delivered but ignored because the id does not match, so no "play"
        // entry is added for it.
        send("spot-2", "play"); // another ad spot's broadcast
        send("spot-1", "play");
        send("spot-1", "complete"); // heard by nobody, as the code has it
        send("spot-1", "skip");
        assertEquals(List.of("play true", "skip"), heard);
        // Play and skip left the receiver registered, so the action still finds it.
        assertTrue(send("spot-1", "play"));
    }

    @Test
    public void playFailAndCloseReachTheListenerThenUnregister() {
        registered("spot-1");
        send("spot-1", "playFail");
        // False: playFail unregistered the receiver.
        assertFalse(send("spot-1", "play"));

        // A second receiver is needed because the first one is gone.
        registered("spot-2");
        send("spot-2", "Close");
        // Close (capital C in the action) also unregisters its receiver.
        assertFalse(send("spot-2", "skip"));
        assertEquals(List.of("playFail no video", "close"), heard);
    }
}
