/*
 * A runnable walkthrough with no assertions. It builds one screen holding every com.sigmob view,
 * sets progress on them, and prints each view's laid-out bounds. It then drives two interstitial
 * receivers through the broadcast actions and prints what the listener hears. Order matters: the
 * screen is laid out before progress is set, since the views ignore progress before their first
 * layout. Each broadcast is followed by an idle, so the listener's line prints right after its
 * "send" line.
 */
package com.sigmob.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sigmob.sdk.base.common.BaseBroadcastReceiver;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.views.AnchoredProgressImageView;
import com.sigmob.sdk.base.views.ArcPairView;
import com.sigmob.sdk.base.views.ContentOverlayLayout;
import com.sigmob.sdk.base.views.PulsingArrowView;
import com.sigmob.sdk.base.views.TitleDescriptionLayout;
import com.sigmob.sdk.newInterstitial.NewInterstitialAdBroadcastReceiver;
import com.sigmob.sdk.newInterstitial.NewInterstitialAdCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The com.sigmob views and interstitial receiver (see README): puts each view on screen with some
 * progress, then sends the receiver each broadcast action and prints what its listener hears.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SigmobExample {

    private static void print(String line) {
        System.out.println("[sigmob] " + line);
    }

    @Test
    public void viewsAndReceiver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout screen = new RelativeLayout(activity);
        ContentOverlayLayout overlay = new ContentOverlayLayout(activity);
        // -1 is MATCH_PARENT, so the overlay fills the screen, while -2 in the column sizes below
        // is WRAP_CONTENT.
        screen.addView(overlay, new RelativeLayout.LayoutParams(-1, -1));
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        TitleDescriptionLayout texts = new TitleDescriptionLayout(activity);
        texts.setTitle("Sigmob views");
        texts.setDescription("with some progress");
        column.addView(texts, new LinearLayout.LayoutParams(-1, -2));
        PulsingArrowView pulsing = new PulsingArrowView(activity);
        // The pulsing arrow gets a fixed 80 by 184 px.
        column.addView(pulsing, new LinearLayout.LayoutParams(80, 184));
        ArcPairView arcs = new ArcPairView(activity);
        column.addView(arcs, new LinearLayout.LayoutParams(-1, 100));
        // The column is added after the overlay, so it is drawn on top of it.
        screen.addView(column, new RelativeLayout.LayoutParams(-1, -2));
        AnchoredProgressImageView bar = new AnchoredProgressImageView(activity);
        // With anchor id 1 the bar sits along the bottom of its RelativeLayout parent, as
        // SigmobViewsTest shows.
        bar.setAnchorId(1);
        screen.addView(bar);
        activity.setContentView(screen);
        // Layout has to come first: progress set before a view's first layout is ignored.
        shadowOf(Looper.getMainLooper()).idle();

        overlay.setProgress(0.6f);
        pulsing.setProgress(0.6f);
        // 3 of 5 is 60%, matching the two arrows. The call also makes the bar visible.
        bar.showProgress(3, 5);
        shadowOf(Looper.getMainLooper()).idle();
        for (View view : new View[] {overlay, texts, pulsing, arcs, bar}) {
            print(view.getClass().getSimpleName() + " on screen at " + view.getLeft() + "," + view.getTop()
                    + " size " + view.getWidth() + "x" + view.getHeight()
                    + (view instanceof ViewGroup ? ", " + ((ViewGroup) view).getChildCount() + " children" : ""));
        }
        print("progress: overlay arrow 0.6, pulsing arrow 0.6, bar 3 of 5");

        NewInterstitialAdCallbacks.Listener listener = new NewInterstitialAdCallbacks.Listener() {
            public void onAdPlay(BaseAdUnit adUnit) { print("listener heard onAdPlay"); }
            public void onAdPlayFail(BaseAdUnit adUnit, String error) { print("listener heard onAdPlayFail: " + error); }
            public void onAdClose(BaseAdUnit adUnit) { print("listener heard onAdClose"); }
            public void onAdSkip(BaseAdUnit adUnit) { print("listener heard onAdSkip"); }
        };
        // getInstance hands back the manager tied to the application context, the same one the
        // receivers register with through the activity.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        // playFail and Close each end their receiver, so two ads (ad spots) take the four actions.
        String[][] ads = {{"spot-1", "play", "skip", "playFail"}, {"spot-2", "play", "Close"}};
        // Each row is a spot id followed by actions in send order. spot-1 hears play and skip,
        // then playFail ends it. spot-2 hears play, then Close ends it.
        for (String[] ad : ads) {
            // A fresh BaseAdUnit is made for each ad.
            NewInterstitialAdBroadcastReceiver receiver = new NewInterstitialAdBroadcastReceiver(new BaseAdUnit(), listener, ad[0]);
            receiver.register(receiver, activity);
            for (int i = 1; i < ad.length; i++) {
                print("send action.rewardedvideo." + ad[i] + " for " + ad[0]);
                // The "error" extra becomes the message printed by onAdPlayFail.
                broadcasts.sendBroadcast(new Intent("action.rewardedvideo." + ad[i])
                        .putExtra(BaseBroadcastReceiver.BROADCAST_IDENTIFIER_KEY, ad[0])
                        .putExtra("error", "video file not found"));
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // This intent has no spot id, but only registration matters here. It prints false, because
        // playFail and Close unregistered both receivers.
        print("a receiver still registered: " + broadcasts.sendBroadcast(new Intent("action.rewardedvideo.play")));
    }
}
