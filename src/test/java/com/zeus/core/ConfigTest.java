/*
 * Seeds the stub server's remote config and switches plus a cached, expired A/B group, starts the
 * game with consent, then reads ZeusConfig and ZeusPlatform to see which tier answers each key. A
 * second phase puts the device in group_a and runs the lifecycle's onCreate again, so the A/B data
 * is applied with a new end time. The server is started once for the class.
 */
package com.zeus.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.zeus.config.api.ZeusConfig;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.example.GameActivity;
import com.zeus.stub.server.CoreRoutes;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Config reads through the tiers (A/B, switch, remote, packaged defaults), switches, and the A/B period. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /**
     * One day in milliseconds, 24*60*60*1000 = 86,400,000, used to check the 7-day A/B end time.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    @Test
    public void tiersSwitchesAndABPeriod() throws Exception {
        ZeusConfig config = ZeusConfig.getInstance();
        // These values are set before the game starts. shop_open is true in remote config but
        // false as a switch, so the later getSwitchState read shows which of the two tiers wins.
        CoreRoutes.setRemoteConfig("reward_multiple", 9);
        CoreRoutes.setRemoteConfig("shop_open", true);
        CoreRoutes.setSwitch("shop_open", false);
        CoreRoutes.setRemoteConfig("iap_pay_result_check", false);
        CoreRoutes.setRemoteConfig("coin_rate", 0.1);
        // This device was put in group_b before, and group_b's period is over.
        ZeusCache.getInstance().saveString("cache_ab_testing_group", "group_b");
        ZeusCache.getInstance().saveLong("cache_ab_testing_end_time_group_b", System.currentTimeMillis() - 1000);

        GameActivity game = GameRun.startAndAgree();
        // Waits for the remote fetch (no_ad_amount of 6 and the shop_open switch) and for the
        // cached A/B data, so every read below sees all tiers loaded.
        GameRun.waitFor(() -> config.getInt("no_ad_amount") == 6 && !config.getBoolean("shop_open")
                && !TextUtils.isEmpty(ZeusCache.getInstance().getString("cache_ab_testing_data")));

        // The ended group's values are not used: the remote tier answers.
        assertNull(ZeusStorageManager.getInstance().getABTestingTag());
        assertEquals(9, config.getInt("reward_multiple"));
        // The switch tier comes before the remote one, the remote one before the packaged defaults.
        assertFalse(ZeusPlatform.getInstance().getSwitchState("shop_open"));
        assertTrue(ZeusPlatform.getInstance().getSwitchState("zeus_net_connect_tips"));
        assertFalse(config.getBoolean("iap_pay_result_check"));
        assertTrue(config.getBoolean("es_analytics_switch"));
        assertEquals(0.1, config.getDouble("coin_rate"), 0);
        assertNull(config.getString("no_such_key"));
        // A switch-only key read as another type comes from the packaged defaults.
        assertEquals("true", config.getString("zeus_net_connect_tips"));
        assertEquals(0, config.getLong("no_such_key"));

        // Put in group_a now: its values come first, for the experiment's 7 days from now.
        ZeusCache.getInstance().saveString("cache_ab_testing_group", "group_a");
        // Running onCreate again makes the SDK read the newly cached group, and the group_a
        // end-time key appearing shows the data was applied.
        ZeusPlatform.Lifecycle.onCreate(game);
        GameRun.waitFor(() -> ZeusCache.getInstance().getLong("cache_ab_testing_end_time_group_a") > 0);
        assertEquals("group_a", ZeusStorageManager.getInstance().getABTestingTag());
        assertEquals(2, config.getInt("reward_multiple"));
        assertTrue(config.getBoolean("show_shop_banner"));
        long end = ZeusCache.getInstance().getLong("cache_ab_testing_end_time_group_a");
        // The end must be now plus 7 days, 7 * 86,400,000 = 604,800,000 ms, within 60,000 ms to
        // allow for the wait.
        assertTrue(Math.abs(end - System.currentTimeMillis() - 7 * DAY) < 60_000);
    }
}
