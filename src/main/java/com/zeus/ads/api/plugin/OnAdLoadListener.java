/*
 * Load-only callback pair taken by INativeAd.load: success, or an error code with a message.
 */
package com.zeus.ads.api.plugin;

public interface OnAdLoadListener {
    void onAdLoaded();

    void onAdError(int code, String message);



}
