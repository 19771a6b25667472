/*
 * Declares only the listener contract; each event carries the BaseAdUnit it concerns, and a play
 * failure also carries an error text.
 */
package com.sigmob.sdk.newInterstitial;

import com.sigmob.sdk.base.models.BaseAdUnit;

/**
 * Callbacks of a new-interstitial ad, heard through NewInterstitialAdBroadcastReceiver.
 */
public class NewInterstitialAdCallbacks {

    public interface Listener {
        void onAdPlay(BaseAdUnit adUnit);

        void onAdPlayFail(BaseAdUnit adUnit, String error);

        void onAdClose(BaseAdUnit adUnit);

        void onAdSkip(BaseAdUnit adUnit);
    }
}
