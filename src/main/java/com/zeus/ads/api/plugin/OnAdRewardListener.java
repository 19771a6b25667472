/*
 * Single callback that delivers a reward, identified by a rewardType string.
 */
package com.zeus.ads.api.plugin;

public interface OnAdRewardListener {
    void onAdReward(String rewardType);
}
