/*
 * TimerTask that adds foreground play time to a per-day, per-ID-card counter in ZeusCache and
 * reports the same amount to analytics. Each run measures the time since
 * IndulgenceManager.lastTickTime and then moves that mark to now, so consecutive runs count
 * disjoint intervals.
 */
package com.zeus.indulgence.impl.support;

import android.text.TextUtils;

import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.core.impl.support.state.AppStateUtils;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.realname.impl.support.RealNameManager;

import java.util.TimerTask;

final class PlayTimeTask extends TimerTask {
    @Override
    public void run() {
        long now = DateUtils.getCurrentTimeMillis();
        long duration = now - IndulgenceManager.lastTickTime;
        // The mark moves before the filter below, so a rejected interval is discarded rather than
        // carried into the next run.
        IndulgenceManager.lastTickTime = now;
        LogUtils.d(IndulgenceManager.TAG, "[duration] " + duration);
        boolean appForeground = AppStateUtils.isAppForeground();
        LogUtils.d(IndulgenceManager.TAG, "[appForeground] " + appForeground);
        // Only foreground gaps of 1 to 20,000 ms count. For example, a gap of 10,000 is added,
        // while a gap of 25,000, perhaps after a stall, or a negative gap from a clock change is
        // dropped.
        if (appForeground && duration > 0 && duration <= 20_000) {
            String date = DateUtils.getDateStringOfYearMonthDay(now);
            String id = RealNameManager.getIdCardNo();
            // With no ID number, the key is the prefix and date alone, so every user without one
            // shares that counter.
            if (TextUtils.isEmpty(id)) {
                id = "";
            }
            // Read-modify-write of "Indulgence_Play_Time_" + date + id. For example, a stored
            // 60,000 plus a duration of 10,000 is saved as 70,000.
            long total = ZeusCache.getInstance().getLong(
                    "Indulgence_Play_Time_" + date + id);
            total += duration;
            ZeusCache.getInstance().saveLong(
                    "Indulgence_Play_Time_" + date + id, total);
            AnalyticsManager.getInstance().addPlayTime(duration);
        }
    }
}
