/*
 * Receives the server's answer to an order check started by CheckOrderTask. On success it queues
 * removal of the stored pay record, passes the result to the task's caller and records the
 * payment. On failure it queues saving or updating that record and passes the error on.
 */
package com.zeus.analytics.impl.task;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

class CheckOrderResultCallback implements CheckOrderCallback {

    final CheckOrderTask task;
    /**
     * Key used to find the local pay record for this order.
     */
    final String orderId;

    CheckOrderResultCallback(CheckOrderTask task, String orderId) {
        this.task = task;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(CheckOrderResult order) {
        // Record work is posted to the SDK instead of being run inline in the callback.
        ZeusSDK.getInstance().post(new OrderRecordRemoveTask(this));
        if (task.callback != null) {
            task.callback.onSuccess(order);
        }
        // The payment is recorded only after the caller's callback has run.
        AnalyticsManager.recordPaySuccess(task.owner, task.payEvent);
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        ZeusSDK.getInstance().post(new OrderRecordSaveTask(this));
        if (task.callback != null) {
            task.callback.onFailed(errorCode, errorMsg);
        }
    }
}
