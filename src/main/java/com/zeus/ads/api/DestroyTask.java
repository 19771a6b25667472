/*
 * Reverses InitTask: only when the owner's initialized flag is set does it clear it and tear down
 * CommonUtils and the implementation, if any, so repeated runs do nothing.
 */
package com.zeus.ads.api;

import com.zeus.ads.api.common.CommonUtils;

class DestroyTask implements Runnable {

    final ZeusAds owner;

    DestroyTask(ZeusAds owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(owner.initialized) {
            owner.initialized = false;
            CommonUtils.destroy();
            if(null != owner.apiImpl) {
                owner.apiImpl.destroy();
            }
        }
    }
}
