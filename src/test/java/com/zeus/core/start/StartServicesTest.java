/*
 * Checks the service table asset against what the registry created, and the routing of the game's
 * lifecycle calls. started() initialises and agrees only if init has not yet run in this process,
 * so the two tests share one SDK. Probe records what the registry fans out to the services. The
 * @After hook resets Probe's back-press answer so one test's setting doesn't carry into the next.
 */
package com.zeus.core.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.zeus.abtesting.ZeusABTestingService;
import com.zeus.analytics.es.EsAnalyticsService;
import com.zeus.analytics.umeng.UmengAnalyticsService;
import com.zeus.config.impl.service.ZeusRemoteConfigService;
import com.zeus.config.impl.service.ZeusSwitchConfigService;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.ZeusEventManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.debug.report.ReportItem.ReportStatus;
import com.zeus.core.impl.module.service.ServiceRegistry;
import com.zeus.core.impl.state.ActivityStateTracker;
import com.zeus.example.GameActivity;
import com.zeus.testing.GameRun;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The services of the table, and the game's activity lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class StartServicesTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @After
    public void tearDown() {
        Probe.consumeBack = false;
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    /** The SDK started and agreed to, once in this process. */
    private static void started() throws Exception {
        // Checks init first, so the start-and-agree flow runs only when the SDK is not yet
        // initialised.
        if (!ZeusPlatform.getInstance().isInit()) {
            GameRun.startAndAgree();
        }
    }

    @Test
    public void serviceTableCreatesServicesAndHandsThemTheCallbacks() throws Exception {
        started();
        ServiceRegistry registry = ServiceRegistry.getInstance();
        // Every class of the table was created, and the tags keep the table's order.
        List<String> tags = new ArrayList<>();
        // Each table line has the form tag=class,class,… and lines without '=' are skipped. The
        // number of comma-separated classes must equal the number of services registered under
        // that tag; a line listing two classes must give two services.
        for (String line : ZeusSDK.getInstance().parseAssetsFile("zeus_service_config").split("\n")) {
            if (line.contains("=")) {
                tags.add(line.substring(0, line.indexOf('=')));
                assertEquals(line, line.split(",").length, registry.getServices(tags.get(tags.size() - 1)).size());
            }
        }
        // The registry's config map must yield its tags in the table's line order.
        assertEquals(tags, new ArrayList<>(registry.getServiceConfigMap().keySet()));
        List<IService> analytics = registry.getServices("analytics_service");
        // Within a tag, services keep the order their classes are listed in.
        assertTrue(analytics.get(0) instanceof EsAnalyticsService);
        assertTrue(analytics.get(1) instanceof UmengAnalyticsService);
        assertTrue(ZeusSDK.getInstance().getService("abtesting_config_service") instanceof ZeusABTestingService);
        assertTrue(ZeusSDK.getInstance().getService("switch_config_service") instanceof ZeusSwitchConfigService);
        assertTrue(ZeusSDK.getInstance().getService("remote_config_service") instanceof ZeusRemoteConfigService);

        // Installed just before the calls, so HEARD must equal exactly these five entries in this
        // order, with destroy last.
        Probe.install();
        registry.onAuthSuccess();
        registry.personalizedSwitch(false);
        registry.onPrivacyPolicyAgree();
        // An event sent through ZeusEventManager reaches the registry's services, and Probe
        // records it with its first argument as "onEvent 3".
        ZeusEventManager.getInstance().onEvent(3, "call pay");
        registry.destroy();
        assertEquals(List.of("onAuthSuccess", "personalizedSwitch false", "onPrivacyPolicyAgree", "onEvent 3", "destroy"), Probe.HEARD);
    }

    @Test
    public void gameLifecycleReachesServicesAndListeners() throws Exception {
        started();
        Probe.install();
        List<String> listener = new CopyOnWriteArrayList<>();
        ActivityLifecycleAdapter adapter = new ActivityLifecycleAdapter() {
            @Override
            public void onResume() {
                listener.add("onResume");
            }

            @Override
            public void onDestroy() {
                listener.add("onDestroy");
            }

            @Override
            public boolean onBackPressed() {
                listener.add("onBackPressed");
                return false;
            }
        };
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(adapter);

        // setup runs create, start and resume, which account for the first three entries Probe
        // records.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        Activity game = controller.get();
        assertTrue(ActivityStateTracker.isResumed());
        // Pausing and stopping clears the tracker's resumed state.
        controller.pause().stop();
        assertFalse(ActivityStateTracker.isResumed());
        // restart, resume and newIntent add onRestart, onStart, onResume and onNewIntent, in that
        // order.
        controller.restart().resume().newIntent(new Intent("next"));
        // These static Lifecycle calls are forwarded to the services the same way the activity's
        // own callbacks are.
        ZeusPlatform.Lifecycle.onActivityResult(1, Activity.RESULT_OK, null);
        ZeusPlatform.Lifecycle.onConfigurationChanged(new Configuration());
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(2, new String[0], new int[0]);
        // Back: listeners first, then the services; a service that takes it keeps the game open.
        Probe.consumeBack = true;
        // The listener returns false, so the back press goes on to the services. The probe returns
        // true, which keeps the game from finishing.
        game.onBackPressed();
        assertFalse(game.isFinishing());
        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent", "onActivityResult", "onConfigurationChanged", "onRequestPermissionsResult", "onBackPressed"), Probe.HEARD);
        // The listener hears only the methods it overrides: onResume from setup and from resume,
        // then onBackPressed.
        assertEquals(List.of("onResume", "onResume", "onBackPressed"), listener);
        assertEquals(ReportStatus.OK, DebugLogManager.activityLifecycle().status);
        // The names of the lifecycle methods that ran are kept in the SDK cache under this key.
        assertTrue(ZeusCache.getInstance().getString("activity_lifecycle_methods_cache").contains("onRequestPermissionsResult"));

        // Destroy: the listeners hear it and are dropped.
        controller.pause().stop().destroy();
        ZeusPlatform.Lifecycle.onResume();
        assertEquals("onDestroy", listener.get(listener.size() - 1));
        assertEquals("onResume", Probe.HEARD.get(Probe.HEARD.size() - 1));
    }
}
