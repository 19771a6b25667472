/*
 * Makes one call for each analytics feature from the example game. It then prints the player
 * snapshot that AnalyticsServiceUtils holds after those calls, followed by every item of the
 * analytics integration report with its title, status and detail.
 */
package com.zeus.example;

import com.zeus.analytics.api.IZeusAnalytics;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.api.entity.PropsInfo;
import com.zeus.analytics.impl.ifc.AnalyticsServiceUtils;
import com.zeus.analytics.impl.ifc.entity.AnalyticsInfo;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.debug.report.ReportItem;

import java.util.Collections;
import java.util.List;

/**
 * The example game's calls to the analytics module, one call per feature. Analytics has no
 * listener: it prints the player snapshot the calls leave and the integration report (as shipped,
 * without the params asset, ES and Umeng report their missing params).
 */
final class AnalyticsExample {

    private AnalyticsExample() {
    }

    static void run(GameActivity game) {
        IZeusAnalytics analytics = ZeusAnalytics.getInstance();
        // A single-entry map is enough to show a custom event carrying parameters.
        analytics.customEvent("open_shop", Collections.singletonMap("tab", "coins"));
        analytics.startNewUserGuide();
        analytics.endNewUserGuide();
        analytics.startPlayingGame();
        analytics.onLevelStart("1", "forest");
        analytics.onLevelFinish("1");
        analytics.onUnlockLevel("2");
        analytics.onUnlockStage("chapter1");
        analytics.onUserLv(3);
        PropsInfo gem = new PropsInfo();
        gem.setPropsId("gem");
        gem.setPropsNum(2);
        // The same one-item list is used both for gaining and for spending props.
        List<PropsInfo> props = Collections.singletonList(gem);
        analytics.propsGet("shop", "buy", props);
        analytics.propsConsume("level", "use", props);

        // Read after every call above, so the printed snapshot reflects them.
        AnalyticsInfo info = AnalyticsServiceUtils.getAnalyticsInfo();
        GameActivity.print("analytics: launches=" + info.getTotalLaunchCount() + " lv=" + info.getUserLv()
                + " round=" + info.getUserMaxRound() + " stage=" + info.getUserStage()
                + " reward ads=" + info.getTotalShowRewardAdCount() + " trace=" + info.getTraceId());
        // Prints every report item, whatever its status.
        for (ReportItem item : DebugLogManager.getAnalyticsCheckResult()) {
            GameActivity.print("analytics report: " + item.title + " " + item.status + " " + item.detail);
        }
    }
}
