/*
 * Records the first launch time once: the current time goes both into the SDK field and the cache
 * key "core_first_launched_time".
 */
package com.zeus.core.impl;

import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.DateUtils;

class FirstLaunchTimeRunnable implements Runnable {
    final ZeusSDK sdk;

    FirstLaunchTimeRunnable(ZeusSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        // Zero or negative means unset, so an existing positive value is never overwritten.
        if (sdk.getFirstLaunchedTime() <= 0) {
            long now = DateUtils.getCurrentTimeMillis();
            sdk.firstLaunchedTime = now;
            ZeusCache.getInstance().saveLong("core_first_launched_time", now);
        }
    }
}
