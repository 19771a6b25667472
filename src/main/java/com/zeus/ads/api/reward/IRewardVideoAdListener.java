/*
 * Reward video callbacks: adds playback start, playback finish, reward granted and reward failed
 * to the base ad listener events.
 */
package com.zeus.ads.api.reward;

import com.zeus.ads.api.plugin.IAdListener;

public interface IRewardVideoAdListener extends IAdListener {
    /**
     * 视频开始播放
     */
    void onVideoPlayStart();

    /**
     * 视频播放完成
     */
    void onVideoPlayFinish();

    /**
     * 发放奖励失败时的回调
     */
    void onAdRewardFailed();

    /**
     * 发放奖励时的回调
     */
    void onAdReward();

}
