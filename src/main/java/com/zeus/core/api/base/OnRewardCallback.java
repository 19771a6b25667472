package com.zeus.core.api.base;

/**
 * Market score callback
 */

public interface OnRewardCallback {
    /**
     * Invoked from gotoMarket with a message string.
     */
    void onReward(String msg);
}
