/*
 * Tracks whether the app was opened from the game center and reports it to a registered listener
 * at most once per date key. handleStartIntent records the launch kind in static flags and
 * schedules PrivilegeLaunchTask on the main thread two seconds later; that task reads and clears
 * the flags. launchGameCenter works in the other direction, opening the game center through a deep
 * link that names this package. All state is static and package-visible so the task can share it.
 */
package com.zeus.user.impl.intent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.privilege.OnGameCenterLaunchListener;
import com.zeus.user.impl.support.UserAccountManager;

public class GameCenterPrivilege {
    static final String logTag = GameCenterPrivilege.class.getName();
    /**
     * Read by PrivilegeLaunchTask. While it is null, that task returns early and leaves both
     * pending flags set for a later run.
     */
    static OnGameCenterLaunchListener launchListener = null;
    /**
     * Set when the start intent came from the game center package. Cleared once the listener has
     * been told of that launch.
     */
    static boolean gameCenterLaunchPending = false;
    static boolean gameCenterLaunchPrivilege = false;
    /**
     * Set for any non-null start intent. Cleared at the end of every task run that gets past the
     * early returns.
     */
    static boolean normalLaunchPending = false;

    public static void launchGameCenter(Activity activity) {
        LogUtils.d(logTag, "[launchGameCenter] " + activity);
        if (activity != null) {
            // Any exception from building or starting the intent, such as no app handling the URI,
            // is caught and only printed.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("vivogame://game.vivo.com/openjump?j_type=1&pkgName=" + activity.getPackageName() + "&t_from=Privilege_" + activity.getPackageName());
                intent.setData(uri);
                intent.putExtra("privilege_start_uri", "game://" + activity.getPackageName());
                activity.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void handleStartIntent(Intent intent) {
        if (intent != null) {
            // Every start counts as a normal launch. The game-center path below adds to this flag
            // rather than replacing it, and the task prefers the game-center branch when both are
            // set.
            normalLaunchPending = true;
            LogUtils.d(logTag, "[checkStartFromGameCenter] " + intent.getAction());
            String fromPackage = intent.getStringExtra("fromPackage");
            LogUtils.d(logTag, "[checkStartFromGameCenter] " + fromPackage);
            if ("com.vivo.game".equals(fromPackage)) {
                // Only this sender package schedules a check. Other launches leave
                // normalLaunchPending set until some later task runs.
                gameCenterLaunchPending = true;
                Uri uri = intent.getData();
                // The URI is only logged; its scheme and host do not affect any flag.
                if (uri != null) {
                    String scheme = uri.getScheme();
                    String host = uri.getHost();
                    LogUtils.d(logTag, "[checkStartFromGameCenter] scheme=" + scheme);
                    LogUtils.d(logTag, "[checkStartFromGameCenter] host=" + host);
                }
                gameCenterLaunchPrivilege = true;
                scheduleLaunchCheck();
            }
        }
    }

    public static void setLaunchListener(OnGameCenterLaunchListener launchListener) {
        GameCenterPrivilege.launchListener = launchListener;
    }

    public static void scheduleLaunchCheck() {
        // Posts a fresh PrivilegeLaunchTask to the main thread after 2000 ms. Repeated calls post
        // repeated tasks, each of which reads the shared flags.
        ZeusSDK.getInstance().runOnMainThread(new PrivilegeLaunchTask(), 2000L);
    }

    /**
     * True only when the gameLaunchPrivilege feature is on and today's shown flag has not been
     * saved yet. It reads the same date-keyed cache entry that PrivilegeLaunchTask writes, with
     * the date as DateUtils formats the current time.
     */
    public static boolean shouldShowPrivilege() {
        boolean useLaunchPrivilege = UserAccountManager.getInstance().isFeatureEnabled("gameLaunchPrivilege");
        if (useLaunchPrivilege) {
            boolean hasShownPrivilege = ZeusCache.getInstance().getBoolean("ZEUS_PRIVILEGE_" + DateUtils.getDateOfYearMonthDay(System.currentTimeMillis()));
            if (!hasShownPrivilege) {
                return true;
            }
        }
        return false;
    }
}
