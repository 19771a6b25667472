/*
 * Records the first payment time once: the current time goes both into the SDK field and the cache
 * key "core_first_pay_time".
 */
package com.zeus.core.impl;

import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.DateUtils;

class FirstPayTimeRunnable implements Runnable {
    final ZeusSDK sdk;

    FirstPayTimeRunnable(ZeusSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        // Zero or negative means unset; a positive value is kept.
        if (sdk.getFirstPayTime() <= 0) {
            long now = DateUtils.getCurrentTimeMillis();
            sdk.firstPayTime = now;
            ZeusCache.getInstance().saveLong("core_first_pay_time", now);
        }
    }
}
