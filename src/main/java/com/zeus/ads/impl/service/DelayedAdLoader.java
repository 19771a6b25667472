/*
 * Runnable that ZeusAdsService.onCreate schedules 3000 ms after an activity is created; when it
 * runs it asks RewardVideoAdManager to cache a reward ad for that activity unless isCached already
 * reports true.
 */
package com.zeus.ads.impl.service;

import android.app.Activity;

import com.zeus.ads.impl.internal.ads.reward.RewardVideoAdManager;

/**
 * 描述：广告加载
 */
class DelayedAdLoader implements Runnable {
    final ZeusAdsService service;
    /**
     * Held until run, so the activity stays reachable for at least the 3 s delay.
     */
    final Activity activity;

    DelayedAdLoader(ZeusAdsService service, Activity activity) {

        this.service = service;
        this.activity = activity;
    }

    @Override
    public void run() {
        //去缓存广告
        if (!RewardVideoAdManager.getInstance().isCached()) {
            RewardVideoAdManager.getInstance().cacheAd(activity, true);
        }
    }
}
