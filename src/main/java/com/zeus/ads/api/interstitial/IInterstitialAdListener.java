/*
 * Adds reward and reward-failure callbacks to the base IAdListener callbacks.
 */
package com.zeus.ads.api.interstitial;

import com.zeus.ads.api.plugin.IAdListener;

/**
 * 插屏广告监听
 */
public interface IInterstitialAdListener extends IAdListener {

    public void onAdReward();

    public void onAdRewardFailed();
}
