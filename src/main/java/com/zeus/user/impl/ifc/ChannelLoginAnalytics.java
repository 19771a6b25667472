/*
 * Hands a channel login event straight to the shared AnalyticsManager instance for reporting,
 * adding no checks of its own.
 */
package com.zeus.user.impl.ifc;

import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;

public final class ChannelLoginAnalytics {

    public static void loginAnalytics(LoginEvent event) {
        AnalyticsManager.getInstance().reportLoginEvent(event);
    }
}
