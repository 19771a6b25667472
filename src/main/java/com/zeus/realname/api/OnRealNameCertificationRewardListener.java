/*
 * Single callback, with no arguments, for a real-name certification reward.
 */
package com.zeus.realname.api;

public interface OnRealNameCertificationRewardListener {

    /**
     * 实名认证奖励回调
     */
    void OnRealNameCertificationReward();
}
