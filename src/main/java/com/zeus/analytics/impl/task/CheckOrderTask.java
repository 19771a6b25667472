/*
 * Runnable that asks the server to confirm a payment order when the device has network. The reply
 * goes to a CheckOrderResultCallback bound to this task and its order id, and that callback later
 * reads this task's fields.
 */
package com.zeus.analytics.impl.task;

import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.pay.impl.core.request.CheckOrderRequest;

class CheckOrderTask implements Runnable {

    final AnalyticsManager owner;
    final PayEvent payEvent;
    /**
     * May be null; every use here and in CheckOrderResultCallback checks for that first.
     */
    final CheckOrderCallback callback;

    CheckOrderTask(AnalyticsManager owner, PayEvent payEvent, CheckOrderCallback callback) {
        this.owner = owner;
        this.payEvent = payEvent;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            String zeusOrderId = payEvent.getZeusOrderId();
            CheckOrderRequest request = new CheckOrderRequest(zeusOrderId, payEvent.getProductId(), 1, new CheckOrderResultCallback(this, zeusOrderId));
            request.execute(false);
        } else {
            // Without network no request is made and no pay record is saved; only the caller is
            // told, with error code -4.
            if (callback != null) {
                callback.onFailed(-4, "网络未连接");
            }
        }
    }
}
