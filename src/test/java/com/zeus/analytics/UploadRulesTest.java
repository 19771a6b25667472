/*
 * Checks the ES batch uploader and the Aliyun SLS client with params seeded by GivenParams.give(),
 * against the server routes GameRun brings up once for the class. The ES scenario reads the cache
 * rows directly and counts what the collector accepted, so each step's state is seen both before
 * and after a request; AnalyticsRoutes.refuse(n) sets how many coming requests fail. The Aliyun
 * scenario checks which events are dropped, the fields of posted log groups and a round trip
 * through the event cache DAO.
 */
package com.zeus.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.aliyun.core.AliyunAnalyticsSdk;
import com.zeus.analytics.aliyun.core.database.AliyunDatabaseManager;
import com.zeus.analytics.aliyun.core.database.model.AliyunEventCacheModel;
import com.zeus.analytics.aliyun.core.params.AliyunParamsManager;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.es.core.upload.UploadManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.utils.Base64Utils;
import com.zeus.stub.server.AnalyticsRoutes;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The uploaders' rules once params exist (GivenParams): the ES batch and Aliyun SLS. */
@RunWith(RobolectricTestRunner.class)
public class UploadRulesTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    /**
     * Polls until no cached row of the category carries the "!" flag, which is how the test knows
     * an in-flight request has finished, whether accepted or refused.
     */
    private static void waitForUnflagged(String category) {
        GameRun.waitFor(() -> GivenParams.esRows(category).stream().noneMatch(r -> r.endsWith("!")));
    }

    @Test
    public void esBatchKeepsRowsUntilAcceptedAndPausesAfterFailures() throws Exception {
        // Params go in before the start so the SDK takes the path where they exist.
        GivenParams.give();
        GameRun.startAndAgree();
        // Only the test's calls upload from here (the timer is stopped, as at exit).
        UploadManager.getInstance().destroy();
        ZeusAnalytics.getInstance().onLevelStart("1", "forest");
        // The level start is cached asynchronously as round_start under round_log; the wait keeps
        // the upload below from finding an empty cache.
        GameRun.waitFor(() -> GivenParams.esRows("round_log").contains("round_start"));

        // A refused batch: its rows are flagged while in flight, then kept; the next upload sends
        // them, and {"code":0} deletes them.
        AnalyticsRoutes.refuse(1);
        UploadManager.getInstance().uploadLog();
        // The flag is already visible when uploadLog returns, so rows are marked before the
        // request completes.
        assertEquals(Collections.singletonList("round_start!"), GivenParams.esRows("round_log"));
        waitForUnflagged("round_log");
        assertEquals(Collections.singletonList("round_start"), GivenParams.esRows("round_log"));
        // The refused batch added nothing to the collector's list.
        assertTrue(AnalyticsRoutes.esEvents("round_log").isEmpty());
        UploadManager.getInstance().uploadLog();
        GameRun.waitFor(() -> GivenParams.esRows("round_log").isEmpty());
        assertEquals(1, AnalyticsRoutes.esEvents("round_log").size());

        // A row left flagged by a killed process was never sent: a batch accepted after it keeps it.
        ZeusAnalytics.getInstance().onLevelFinish("1");
        GameRun.waitFor(() -> GivenParams.esRows("round_log").contains("round_win"));
        // Only round_win is cached at this point, so only it is flagged, as a killed process would
        // leave it.
        GivenParams.setEsUploading(1);
        ZeusAnalytics.getInstance().onLevelStart("2", "lake");
        GameRun.waitFor(() -> GivenParams.esRows("round_log").contains("round_start"));
        // The batch takes only the unflagged round_start; once accepted, that row is deleted while
        // round_win stays with its flag.
        UploadManager.getInstance().uploadLog();
        GameRun.waitFor(() -> !GivenParams.esRows("round_log").contains("round_start!"));
        assertEquals(Collections.singletonList("round_win!"), GivenParams.esRows("round_log"));
        assertEquals(2, AnalyticsRoutes.esEvents("round_log").size());
        // Clearing the flag makes round_win eligible for the failure loop.
        GivenParams.setEsUploading(0);

        // Eleven failures in a row: each is sent, then uploads pause with the rows kept.
        AnalyticsRoutes.refuse(100);
        // Each pass sends round_win, sees it flagged, then unflagged after the refusal; eleven
        // passes make eleven consecutive failures.
        for (int i = 0; i < 11; i++) {
            UploadManager.getInstance().uploadLog();
            assertEquals(Collections.singletonList("round_win!"), GivenParams.esRows("round_log"));
            waitForUnflagged("round_log");
        }
        AnalyticsRoutes.refuse(0);
        // Though the server accepts again, the row is not flagged, so this call sent nothing:
        // uploads are paused.
        UploadManager.getInstance().uploadLog();
        assertEquals(Collections.singletonList("round_win"), GivenParams.esRows("round_log"));
        Thread.sleep(1000);
        // After a second and GameRun.run(0), the collector still holds only the two earlier
        // events, so no send was merely delayed.
        GameRun.run(0);
        assertEquals(2, AnalyticsRoutes.esEvents("round_log").size());
    }

    @Test
    public void aliyunPostsLogGroupsAndCachesEvents() throws Exception {
        GivenParams.give();
        GameRun.serverUp();
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> log = new HashMap<>();
        log.put("category", "sdk");
        log.put("event_name", "show_privacy_policy");

        // No client before init, and no log store: dropped.
        AliyunAnalyticsSdk.event(log, "zeus_logs");
        AliyunParamsManager.initAnalyticsParams(context);
        AliyunAnalyticsSdk.init(context, AliyunParamsManager.getAnalyticsParams());
        AliyunAnalyticsSdk.event(log, "");
        // One log, then two in one group.
        AliyunAnalyticsSdk.event(log, "zeus_logs");
        // Exactly one log arrives, so the call before init and the call with an empty log store
        // were both dropped rather than queued.
        GameRun.waitFor(() -> AnalyticsRoutes.slsLogs().size() == 1);
        AliyunAnalyticsSdk.event(Arrays.asList(Collections.singletonMap("event_name", "a"),
                Collections.singletonMap("event_name", "b")), "zeus_logs");
        // The two maps go out as one group, bringing the count to three.
        GameRun.waitFor(() -> AnalyticsRoutes.slsLogs().size() == 3);
        JSONObject first = AnalyticsRoutes.slsLogs().get(0);
        String aid = ZeusSDK.getInstance().getAID();
        // Project and log store come from the aliyun params, the topic is opevent, and the source
        // is the Base64 of the AID's bytes, or unknown when the AID is empty.
        assertEquals("zeus_demo zeus_logs opevent " + (TextUtils.isEmpty(aid) ? "unknown" : Base64Utils.encode(aid.getBytes())),
                first.getString("__project__") + " " + first.getString("__logstore__") + " " + first.getString("__topic__")
                        + " " + first.getString("__source__"));
        assertEquals("show_privacy_policy a b", first.getString("event_name") + " "
                + AnalyticsRoutes.slsLogs().get(1).getString("event_name") + " " + AnalyticsRoutes.slsLogs().get(2).getString("event_name"));

        // The cache of events not yet sent: read back whole, then deleted.
        AliyunDatabaseManager cache = new AliyunDatabaseManager();
        // A separate DAO instance on the same context; init runs before any insert or query.
        cache.init(context);
        AliyunEventCacheModel model = new AliyunEventCacheModel();
        model.setEventCategory("sdk");
        model.setEventName("show_privacy_policy");
        model.setEventInfo("{\"k\":\"v\"}");
        model.setTimestamp(1000L);
        assertTrue(cache.insertEventCacheModel(model));
        List<AliyunEventCacheModel> rows = cache.queryEventCacheModelList();
        // toContentValues exposes the column names the row is stored under, which the assertion
        // checks together with the values.
        android.content.ContentValues row = rows.get(0).toContentValues();
        assertEquals("sdk show_privacy_policy {\"k\":\"v\"} 1000", row.getAsString("event_category") + " "
                + row.getAsString("event_name") + " " + row.getAsString("event_info") + " " + row.getAsLong("timestamp"));
        // Deletion takes the list just read, so it removes exactly those rows.
        cache.deleteEventCacheModelList(rows);
        assertTrue(cache.queryEventCacheModelList().isEmpty());
    }
}
