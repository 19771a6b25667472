/*
 * When a channel-reported payment cannot be verified, stores the pay event as JSON and reports it
 * to every analytics service under a failed-check event name instead of the channel success.
 */
package com.zeus.analytics.impl.task;

import com.alibaba.fastjson.JSON;
import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.model.PayEventModel;

class PayCheckFailedTask implements Runnable {

    final PayCheckCallback checkOrder;

    PayCheckFailedTask(PayCheckCallback checkOrder) {
        this.checkOrder = checkOrder;
    }

    @Override
    public void run() {
        // Keep the event stored so the order can be checked again later
        if (checkOrder.task.owner.eventDao != null) {
            PayEventModel model = new PayEventModel();
            // The event is serialized with fastjson, and the stored query count starts at 1.
            model.setEventInfo(JSON.toJSONString(checkOrder.task.payEvent));
            model.setQueryCount(1);
            checkOrder.task.owner.eventDao.insert(model);
        }
        // The rename happens after the JSON copy was taken, so the stored event keeps its original
        // event name while the services see zeus_check_failed.
        checkOrder.task.payEvent.setPayEvent("zeus_check_failed");
        if (checkOrder.task.owner.services != null && checkOrder.task.owner.services.size() > 0) {
            for (IAnalyticsService service : checkOrder.task.owner.services) {
                service.payEvent(checkOrder.task.payEvent);
            }
        }
    }
}
