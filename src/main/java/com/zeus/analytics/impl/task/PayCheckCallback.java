/*
 * Callback for verifying a channel-reported payment started by PayEventTask. A failed check is
 * handed to a PayCheckFailedTask posted to the SDK, which reaches the pay event through this
 * callback's task.
 */
package com.zeus.analytics.impl.task;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

class PayCheckCallback implements CheckOrderCallback {

    final PayEventTask task;

    PayCheckCallback(PayEventTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(CheckOrderResult order) {

    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        ZeusSDK.getInstance().post(new PayCheckFailedTask(this));
    }
}
