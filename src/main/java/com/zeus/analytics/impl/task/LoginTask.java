/*
 * Runnable that delivers a login event to every registered analytics service, first storing the
 * user id when the event is a login success.
 */
package com.zeus.analytics.impl.task;

import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;

class LoginTask implements Runnable {

    final AnalyticsManager owner;
    final LoginEvent event;

    LoginTask(AnalyticsManager owner, LoginEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        // The match ignores case, so LOGIN_SUCCESS also stores the id, and the id is saved before
        // any service sees the event.
        if ("login_success".equalsIgnoreCase(event.getEvent())) {
            owner.saveUserId(event.getUserId());
        }
        // With a null or empty service list the event is dropped without notice.
        if (owner.services != null && owner.services.size() > 0) {
            for (IAnalyticsService service : owner.services) {
                service.loginEvent(event);
            }
        }
    }
}
