/*
 * Runnable that stamps a pay event with the current time if it has none. A channel-reported
 * success is sent to server verification through AnalyticsManager.checkOrder with a
 * PayCheckCallback. Any other event goes straight to every registered analytics service.
 */
package com.zeus.analytics.impl.task;

import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.utils.DateUtils;

class PayEventTask implements Runnable {

    final AnalyticsManager owner;
    final PayEvent payEvent;

    PayEventTask(AnalyticsManager owner, PayEvent payEvent) {
        this.owner = owner;
        this.payEvent = payEvent;
    }

    @Override
    public void run() {
        // A timestamp of 0 counts as unset; an event that already carries its own time keeps it.
        if (payEvent.getTimestamp() == 0) {
            payEvent.setTimestamp(DateUtils.getCurrentTimeMillis());
        }
        // A channel-reported success is verified against the server before it is reported
        if ("channel_pay_success".equalsIgnoreCase(payEvent.getPayEvent())) {
            // This branch sends nothing to the services itself; they see the event only if
            // PayCheckFailedTask later reports it as zeus_check_failed.
            AnalyticsManager.checkOrder(owner, payEvent, new PayCheckCallback(this));
        } else {
            // With a null or empty service list the event is dropped without notice.
            if (owner.services != null && owner.services.size() > 0) {
                for (IAnalyticsService service : owner.services) {
                    service.payEvent(payEvent);
                }
            }
        }
    }
}
