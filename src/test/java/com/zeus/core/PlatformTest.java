/*
 * Runs one long session covering platform info, the city code, rating in an app store, links to
 * other apps, the user center and loading dialogs, first-time stamps, the device id and an account
 * switch. Two standalone tests cover the default fallback implementation and the flow of download
 * snapshots. install fakes an app for a scheme by registering an activity and an intent filter
 * with Robolectric's package manager, and started reads back the data URI of the next started
 * activity. The steps in platformJobs share the SDK's state and the queue of started activities,
 * so they must keep their order.
 */
package com.zeus.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.TextView;

import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.internal.device.location.CityCodeProvider;
import com.zeus.core.impl.ui.dialog.LoadingDialog;
import com.zeus.core.impl.ui.dialog.ZeusDefaultDialog;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.core.impl.utils.UUIDUtils;
import com.zeus.defaultimpl.DefaultPlatformImpl;
import com.zeus.downloader.message.IFlowDirectly;
import com.zeus.downloader.message.MessageSnapshot;
import com.zeus.downloader.message.MessageSnapshotFlow;
import com.zeus.example.GameActivity;
import com.zeus.stub.server.CoreRoutes;
import com.zeus.testing.GameRun;
import com.zeus.user.impl.ifc.ZeusUserManager;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Platform info, the helpers that hand the player to other apps, the SDK's dialogs, ids and times. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    /**
     * A fixed Android id is written into secure settings before start, so the device id derived
     * from it can be recomputed below.
     */
    private static final String ANDROID_ID = "5d6e7f8091a2b3c4";

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    /** Installs an app that opens links of the scheme for the action. */
    private static void install(String pkg, String action, String scheme) {
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The activity is added first because the intent filter is attached to an activity the
        // package manager already knows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static String started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns null once no started activities are queued, and the text "null" if an intent
        // carries no data.
        return intent == null ? null : String.valueOf(intent.getData());
    }

    private static void clickConfirm(Dialog dialog) {
        assertTrue(dialog instanceof ZeusDefaultDialog && dialog.isShowing());
        GameRun.click(dialog, "zeus_dialog_default_btn_confirm");
        assertFalse(dialog.isShowing());
    }

    /**
     * Clears UUIDUtils' static sUUID and sRandomUUID by reflection, so the next getUUID runs
     * without them set, as in a new process.
     */
    private static void newProcess() throws Exception {
        for (String name : new String[]{"sUUID", "sRandomUUID"}) {
            Field field = UUIDUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void platformJobs() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        GameActivity game = GameRun.startAndAgree();
        ZeusPlatform platform = ZeusPlatform.getInstance();
        // Drains the activities launched during start, so the checks below see only the ones they
        // cause.
        while (started() != null) {
            // Activities the start opened.
        }

        assertEquals("zeus", platform.getChannelName());
        assertEquals("zeus_demo_param", platform.getCustomParam());
        assertEquals(0, platform.getUserId());
        assertEquals("", platform.getUserName());
        assertFalse(platform.isTestEnv() || platform.isNeedPackage());
        assertTrue(platform.isInit());
        assertSame(game, platform.getActivity());
        // Waits until DateUtils holds a standard time, then allows 5 seconds of difference from
        // the local clock.
        GameRun.waitFor(() -> DateUtils.getStandardTime() > 0);
        assertTrue(Math.abs(platform.getStandardTime() - System.currentTimeMillis()) < 5000);

        // The city code: none while the server knows no city for the address the SDK connects from, then the one set for it.
        assertEquals("", ZeusSDK.getInstance().getCityCode());
        // ShadowLog lets the session wait for the provider's log of the code=4004 reply before
        // checking that the code is still empty.
        GameRun.waitFor(() -> ShadowLog.getLogsForTag(CityCodeProvider.class.getName()).stream().anyMatch(l -> l.msg.contains("code=4004")));
        assertEquals("", ZeusSDK.getInstance().getCityCode());
        // The stub server keys city codes by the caller's address, which for the local server is
        // the loopback address.
        CoreRoutes.setCityCode(InetAddress.getLoopbackAddress().getHostAddress(), "110100");
        GameRun.waitFor(() -> "110100".equals(ZeusSDK.getInstance().getCityCode()));

        // Rate the game: without an app store only a toast; with one, the store opens and the reward comes on return.
        platform.gotoMarket(msg -> GameActivity.print("onReward " + msg));
        GameRun.run(0);
        clickConfirm(ShadowDialog.getLatestDialog());
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
        // onResume alone pays no reward when no store was opened.
        ZeusPlatform.Lifecycle.onResume();
        assertFalse(GameActivity.HEARD.contains("onReward comment finished"));
        install("com.store", Intent.ACTION_VIEW, "market");
        platform.gotoMarket(msg -> GameActivity.print("onReward " + msg));
        GameRun.run(0);
        clickConfirm(ShadowDialog.getLatestDialog());
        // The market link carries the game's package name as its id.
        assertEquals("market://details?id=com.zeus.game", started());
        // The reward comes from this onResume, the return from the store, once the main looper has
        // run.
        ZeusPlatform.Lifecycle.onResume();
        GameRun.run(0);
        assertTrue(GameActivity.HEARD.contains("onReward comment finished"));

        // QQ, WeChat and the dialler: false or a toast while the app is absent.
        assertFalse(platform.skipQQChat("10001"));
        assertFalse(platform.joinQQGroup("abcKey"));
        install("com.tencent.mobileqq", Intent.ACTION_VIEW, "mqqwpa");
        assertTrue(platform.skipQQChat("10001"));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001&version=1", started());
        install("com.dialer", Intent.ACTION_DIAL, "tel");
        platform.callPhone("10086");
        assertEquals("tel:10086", started());
        // With no messenger app installed, skipWeiChat still copies the account name to the
        // clipboard and shows a toast.
        platform.skipWeiChat("zeus_official");
        assertEquals("您的设备未安装微信客户端!", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("zeus_official", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        platform.showUserCenter(game);
        Dialog center = ShadowDialog.getLatestDialog();
        int content = game.getResources().getIdentifier("zeus_dialog_default_content", "id", game.getPackageName());
        // The user center's content text includes the channel name.
        assertTrue(((TextView) center.findViewById(content)).getText().toString().contains("渠道：zeus"));
        clickConfirm(center);

        // The dialogs and toasts the modules use.
        LoadingDialog loading = new LoadingDialog(game, "支付中");
        loading.show();
        int title = game.getResources().getIdentifier("zeus_loading_title", "id", game.getPackageName());
        assertEquals("支付中", ((TextView) loading.findViewById(title)).getText().toString());
        loading.dismiss();
        ToastUtils.showCustomToast("领取成功");
        // The custom toast's view is a TextView, so its text is read from the view rather than
        // with getTextOfLatestToast.
        assertEquals("领取成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // First launch and first pay time, kept once.
        GameRun.waitFor(() -> ZeusSDK.getInstance().getFirstLaunchedTime() > 0);
        // The save is awaited because the stamp appears later. The second save must keep the first
        // time, which is checked after 100 ms of looper time.
        ZeusSDK.getInstance().saveFirstPayTime();
        GameRun.waitFor(() -> ZeusSDK.getInstance().getFirstPayTime() > 0);
        long firstPay = ZeusSDK.getInstance().getFirstPayTime();
        ZeusSDK.getInstance().saveFirstPayTime();
        GameRun.run(100);
        assertEquals(firstPay, ZeusSDK.getInstance().getFirstPayTime());

        // The device id is the same after the process starts again (the cipher gives nothing, so it comes from the Android id).
        newProcess();
        String id = UUIDUtils.getUUID(game);
        newProcess();
        assertEquals(id, UUIDUtils.getUUID(game));
        // UUID.nameUUIDFromBytes builds an MD5-based, name-based UUID from the bytes, so the same
        // Android id always gives the same id.
        assertEquals(UUID.nameUUIDFromBytes(ANDROID_ID.getBytes(StandardCharsets.UTF_8)).toString(), id);

        // The channel switched the player's account: the game hears the new account.
        ChannelUserInfo user = new ChannelUserInfo();
        user.setChannelName("zeus");
        user.setChannelUserId("u-42");
        user.setChannelUserName("Ann");
        // The channel's callback is called directly, and the game must hear the new numeric user
        // id, which must be positive.
        ZeusUserManager.onSwitchUserAccount(user);
        GameRun.waitFor(() -> GameActivity.HEARD.contains("onSwitchUserAccount " + platform.getUserId()));
        assertTrue(platform.getUserId() > 0);
    }

    @Test
    public void motherPackageFallback() {
        DefaultPlatformImpl fallback = new DefaultPlatformImpl();
        List<String> heard = new ArrayList<>();
        OnUseCdKeyListener listener = new OnUseCdKeyListener() {
            @Override
            public void onSuccess(String result) {
                heard.add("onSuccess " + result);
            }

            @Override
            public void onFailed(int code, String msg) {
                heard.add("onFailed " + code);
            }
        };
        fallback.useCdKey("33333", listener);
        fallback.useCdKey("12345", listener);
        assertEquals(List.of("onSuccess 3", "onFailed -1"), heard);
        assertTrue(fallback.getSwitchState("any"));
    }

    /**
     * A snapshot carrying a sequence number, so the order of arrival can be checked for each id.
     */
    static class Snapshot extends MessageSnapshot {
        final int seq;

        Snapshot(int id, int seq) {
            super(id);
            this.seq = seq;
        }
    }

    /**
     * Marked IFlowDirectly, this snapshot is handed to the receiver on the calling thread, as the
     * thread check shows.
     */
    static class DirectSnapshot extends MessageSnapshot implements IFlowDirectly {
        DirectSnapshot(int id) {
            super(id);
        }
    }

    @Test
    public void downloadSnapshotsReachReceiverInOrder() {
        // These lists are synchronized because the receiver may run on threads other than this
        // one.
        List<MessageSnapshot> received = Collections.synchronizedList(new ArrayList<>());
        List<Thread> threads = Collections.synchronizedList(new ArrayList<>());
        MessageSnapshotFlow.getImpl().setReceiver(snapshot -> {
            threads.add(Thread.currentThread());
            received.add(snapshot);
        });
        MessageSnapshotFlow.getImpl().inflow(new DirectSnapshot(7));
        assertSame(Thread.currentThread(), threads.get(0));
        for (int seq = 0; seq < 30; seq++) {
            // seq % 3 spreads the 30 snapshots over ids 0, 1 and 2, ten each.
            MessageSnapshotFlow.getImpl().inflow(new Snapshot(seq % 3, seq));
        }
        GameRun.waitFor(() -> received.size() == 31);
        // last[id] holds the last seq seen for each id and starts at -1, so seq 0 passes. Order
        // across different ids is not checked.
        int[] last = {-1, -1, -1};
        // Index 0, the direct snapshot, is skipped, leaving the 30 sequenced ones.
        for (MessageSnapshot snapshot : received.subList(1, 31)) {
            Snapshot s = (Snapshot) snapshot;
            assertTrue(s.seq > last[s.getId()]);
            last[s.getId()] = s.seq;
        }
        // Clears the receiver so that later snapshots reach no list here.
        MessageSnapshotFlow.getImpl().setReceiver(null);
    }
}
