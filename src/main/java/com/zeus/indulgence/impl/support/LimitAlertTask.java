/*
 * Runnable that records an "indulgence_limit" analytics event and then shows the limit alert. It
 * does both only when its check flag is set and a game is running in the foreground, and it passes
 * limitEnabled through to showLimitAlert unchanged.
 */
package com.zeus.indulgence.impl.support;

import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.core.impl.support.state.AppStateUtils;

final class LimitAlertTask implements Runnable {
    final boolean needsCheck;

    final boolean limitEnabled;

    LimitAlertTask(boolean needsCheck, boolean limitEnabled) {
        this.needsCheck = needsCheck;
        this.limitEnabled = limitEnabled;
    }

    @Override
    public void run() {
        // Short-circuiting means app state is not queried at all when needsCheck is false.
        if (needsCheck && AppStateUtils.isGameRunning() && AppStateUtils.isAppForeground()) {
            AnalyticsManager.getInstance().trackEvent("indulgence_limit");
            IndulgenceManager.showLimitAlert(limitEnabled);
        }
    }
}
