/*
 * Runs the ads setup for an activity once: it sets the owner's flag first, then initializes
 * CommonUtils and the implementation if present; reruns do nothing until DestroyTask clears the
 * flag.
 */
package com.zeus.ads.api;

import android.app.Activity;

import com.zeus.ads.api.common.CommonUtils;

class InitTask implements Runnable {

    final ZeusAds owner;
    final Activity activity;

    InitTask(ZeusAds owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        if(!owner.initialized) {
            owner.initialized = true;

            /** 初始化通用工具类 **/
            CommonUtils.init(activity);

            if(null != owner.apiImpl) {
                owner.apiImpl.init(activity);
            }
        }
    }
}
