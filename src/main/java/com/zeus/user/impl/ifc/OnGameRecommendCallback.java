/*
 * Single callback fired when a game recommendation earns its reward.
 */
package com.zeus.user.impl.ifc;

public interface OnGameRecommendCallback {

    /**
     * 推荐奖励
     */
    void onRecommendReward();
}
