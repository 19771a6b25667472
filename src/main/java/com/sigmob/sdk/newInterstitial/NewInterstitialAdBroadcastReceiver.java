/*
 * Relays ad playback broadcasts for one ad unit to a listener. The constructor stores the unit and
 * listener and builds the shared filter. onReceive ignores intents while either is null or when
 * matchesIntent rejects them, then maps each action to a listener call. Play failure and close are
 * terminal: they unregister the receiver, which clears the listener, and null the unit, so later
 * broadcasts are dropped.
 */
package com.sigmob.sdk.newInterstitial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.czhj.sdk.common.utils.Preconditions;
import com.sigmob.sdk.base.common.BaseBroadcastReceiver;
import com.sigmob.sdk.base.models.BaseAdUnit;

public class NewInterstitialAdBroadcastReceiver extends BaseBroadcastReceiver {


    /**
     * Built once on first use and shared by all instances, so every receiver listens for the same
     * five actions.
     */
    private static IntentFilter intentFilter;

    private NewInterstitialAdCallbacks.Listener listener;

    private BaseAdUnit adUnit;

    public NewInterstitialAdBroadcastReceiver(BaseAdUnit adUnit, NewInterstitialAdCallbacks.Listener listener,String adspotId) {
        super(adspotId);
        this.adUnit = adUnit;
        this.listener = listener;
        // Called only to build the static filter up front; the returned value is discarded.
        getIntentFilter();
    }

    @Override
    public IntentFilter getIntentFilter() {
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction("action.rewardedvideo.play");
            intentFilter.addAction("action.rewardedvideo.skip");
            intentFilter.addAction("action.rewardedvideo.playFail");
            intentFilter.addAction("action.rewardedvideo.complete");
            intentFilter.addAction("action.rewardedvideo.Close");
        }
        return intentFilter;
    }

    @Override
    public void unregister(BroadcastReceiver broadcastReceiver) {
        super.unregister(broadcastReceiver);
        // With the listener cleared, onReceive returns early for any broadcast still delivered
        // after this point.
        listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Preconditions.NoThrow.checkNotNull(context);
        Preconditions.NoThrow.checkNotNull(intent);
        if (listener == null) {
            return;
        }
        if(adUnit == null){
            return;
        }

        if (!matchesIntent(intent)) {
            return;
        }


        switch (intent.getAction()) {
            case "action.rewardedvideo.play":
                listener.onAdPlay(adUnit);
                break;
            case "action.rewardedvideo.playFail":

                // If the extra is absent, getStringExtra returns null and that null is passed to
                // the listener.
                String error = intent.getStringExtra("error");
                listener.onAdPlayFail(adUnit, error);

                // Terminal event: detach the receiver and drop the ad unit
                unregister(this);
                adUnit = null;
                break;
            case "action.rewardedvideo.Close":
                listener.onAdClose(adUnit);

                unregister(this);
                adUnit = null;
                break;
            // Completion passes the filter but triggers no listener call and leaves the receiver
            // registered.
            case "action.rewardedvideo.complete":

                break;
            case "action.rewardedvideo.skip":
                listener.onAdSkip(adUnit);
                break;
            default:
                break;
        }
    }


}
