/*
 * Holds anti-addiction state in statics and applies it to payments and play time. init() runs
 * once: it registers a ResumeLifecycle, runs AgeLimitTask, posts OnlineStatusTask and starts a
 * daemon Timer that runs PlayTimeTask and PlayCheckTask every 10 s. The package-private fields are
 * the state those tasks share with this class. Pay and play-time rules arrive as JSON arrays
 * through setPayRules and setPlayTimeRules. The amount paid is kept in ZeusCache in cents, per
 * month and per card number, and dialogs are posted to the main thread.
 */
package com.zeus.indulgence.impl.support;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.indulgence.impl.support.dialog.IndulgenceDialog;
import com.zeus.indulgence.impl.support.dialog.IndulgenceExitDialog;
import com.zeus.log.api.LogUtils;
import com.zeus.realname.impl.support.RealNameManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

/**
 * Anti-addiction rules and their enforcement. The pay rules bind by age (an uncertified player
 * counts as age 0); the play-time windows bind certified minors. NO_LIMIT answers for an adult.
 * With the limit open, payments over the limits are stopped and play outside the windows ends in
 * a forced exit; otherwise that play gets a notice.
 */
public class IndulgenceManager {

    static final String TAG = IndulgenceManager.class.getName();

    /**
     * Returned by the getters when no rule binds the player.
     */
    public static final int NO_LIMIT = -1;

    /**
     * Set once a dialog is shown; while it is true, checkOnlineStatus passes false as
     * LimitAlertTask's first argument.
     */
    static boolean pendingDialog = false;
    static IndulgenceInfo pendingInfo;
    static boolean resumed = false;
    static boolean playingGame = false;
    static long lastTickTime;
    static String noticeUrl;

    private static boolean started = false;
    private static boolean limitEnabled = false;
    private static IndulgenceTimeListener timeListener;
    private static JSONArray payRules;
    private static JSONArray playTimeRules;

    public interface IndulgenceTimeListener {
        void onTick(long millisUntilFinished);
    }

    public interface IndulgenceEndListener {
        void OnIndulgenceEnd();
    }

    public static class IndulgenceResult {
        private final boolean exitGame;

        public IndulgenceResult(boolean exitGame) {
            this.exitGame = exitGame;
        }

        public boolean isExitGame() {
            return exitGame;
        }
    }

    /**
     * Starts once, after privacy agreement: rules, the resume check, then play time counted and
     * checked every 10 s.
     */
    public static synchronized void init() {
        // The synchronized method and this flag make repeated calls do nothing, so the listener is
        // registered once and the Timer created once.
        if (started) {
            return;
        }
        started = true;
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new ResumeLifecycle());
        new AgeLimitTask().run();
        ZeusSDK.getInstance().runOnMainThread(new OnlineStatusTask());
        lastTickTime = DateUtils.getCurrentTimeMillis();
        // A daemon Timer does not keep the process alive. Both tasks first run 10 s after init and
        // then every 10 s, on the Timer's single thread.
        Timer timer = new Timer("zeus_indulgence", true);
        timer.schedule(new PlayTimeTask(), 10_000, 10_000);
        timer.schedule(new PlayCheckTask(), 10_000, 10_000);
    }

    public static void openIndulgenceLimit(boolean enable) {
        LogUtils.d(TAG, "[openIndulgenceLimit] " + enable);
        limitEnabled = enable;
    }

    public static void setTimeListener(IndulgenceTimeListener listener) {
        timeListener = listener;
    }

    public static void setPlayingGame(boolean isPlaying) {
        playingGame = isPlaying;
    }

    /**
     * A new card may change the age, and with it the rules that bind.
     */
    public static void onRealNameCertified() {
        new AgeLimitTask().run();
        ZeusSDK.getInstance().runOnMainThread(new OnlineStatusTask());
    }

    static boolean isRealNameCertified() {
        return RealNameManager.isRealNameCertification();
    }

    static int getStoredAge() {
        return RealNameManager.getAge();
    }

    static void setPayRules(String json) {
        payRules = JSON.parseArray(json);
    }

    static void setPlayTimeRules(String json) {
        playTimeRules = JSON.parseArray(json);
    }

    static void showDialog(IndulgenceInfo info) {
        ZeusSDK.getInstance().runOnMainThread(new ShowDialogTask(info));
    }

    /**
     * Called by ZeusDialogActivity (DIALOG_TYPE 103): an exit with no way out gets the exit
     * dialog, anything else the dialog with a choice. endListener hears the end.
     */
    public static void showIndulgenceDialog(Activity activity, IndulgenceInfo info, IndulgenceEndListener endListener) {
        // The state is recorded before the dialog appears, so a checkOnlineStatus running
        // meanwhile already sees it.
        pendingDialog = true;
        pendingInfo = info;
        if (info.isExitGame() && !info.isShowCertification()) {
            new IndulgenceExitDialog(activity, info).setExitListener(new ExitCallback(endListener)).show();
        } else {
            new IndulgenceDialog(activity, info).setCallback(new DialogResultCallback(endListener, info)).show();
        }
    }

    static void showLimitAlert(boolean exitGame) {
        // The text comes from the string resource by name. exitGame later decides in
        // showIndulgenceDialog between the exit dialog and the dialog with a choice.
        IndulgenceInfo info = new IndulgenceInfo();
        info.setContent(getString("zeus_indulgence_play_time_limit"));
        info.setExitGame(exitGame);
        info.setNoticeUrl(noticeUrl);
        showDialog(info);
    }

    /**
     * True while the player may play. Ticks the rest of a minor's window to the game and raises
     * the limit alert once it is over.
     */
    static boolean checkOnlineStatus() {
        if (!isMinor()) {
            return true;
        }
        final long rest = getPlayRestTime();
        // Copied to a local so that a later setTimeListener does not change which listener the
        // posted tick reaches.
        final IndulgenceTimeListener listener = timeListener;
        if (listener != null) {
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onTick(rest);
                }
            });
        }
        // Play ends at 0 ms left, for instance at the exact end of a window; by then the listener
        // has already been sent the rest.
        if (rest > 0) {
            return true;
        }
        ZeusSDK.getInstance().runOnMainThread(new LimitAlertTask(!pendingDialog, limitEnabled));
        return false;
    }

    private static boolean isMinor() {
        // An uncertified player is never a minor here, so the play-time limits leave that player
        // alone.
        return isRealNameCertified() && getStoredAge() < 18;
    }

    /**
     * With the limit open, lets a payment (yuan) through, or shows why not and answers false: the
     * notice for an uncertified player, the age's limits otherwise.
     */
    public static boolean checkPay(float amount) {
        JSONObject rule = getPayRule();
        // getPayRule is null for an adult or for an age no rule covers, and then nothing is
        // checked.
        if (!limitEnabled || rule == null) {
            return true;
        }
        // Once a rule matches, an uncertified player is refused whatever the amount.
        if (!isRealNameCertified()) {
            ZeusSDK.getInstance().runOnMainThread(new ShowInfoTask());
            return false;
        }
        // Both limits are inclusive. With "everyTime" 50, "everyMonth" 200 and 180 already paid,
        // 20 passes (200 ≤ 200) but 30 fails (210 > 200).
        if (amount <= rule.getFloatValue("everyTime") && getPayAmountOfMonth() + amount <= rule.getFloatValue("everyMonth")) {
            return true;
        }
        // The message fills zeus_indulgence_pay_limit with the rule's own strings and the month's
        // total.
        ZeusSDK.getInstance().runOnMainThread(new ContentInfoTask(getString("zeus_indulgence_pay_limit",
                rule.getString("age"), rule.getString("everyTime"), rule.getString("everyMonth"), getPayAmountOfMonth())));
        return false;
    }

    /**
     * Adds a paid amount (yuan) to this month's total of the current card.
     */
    public static void addPayAmount(float amount) {
        String key = getPayAmountKey();
        // The total is kept in whole cents so that float error does not pile up; 0.1f * 100 rounds
        // to 10. The key changes with the month and the card, so each of those starts from a fresh
        // total.
        ZeusCache.getInstance().saveLong(key, ZeusCache.getInstance().getLong(key) + Math.round(amount * 100));
    }

    public static float getPayAmountOfMonth() {
        return ZeusCache.getInstance().getLong(getPayAmountKey()) / 100f;
    }

    public static float getMaxPayEveryTime() {
        JSONObject rule = getPayRule();
        return rule == null ? NO_LIMIT : rule.getFloatValue("everyTime");
    }

    public static float getMaxPayAmountOfMonth() {
        JSONObject rule = getPayRule();
        return rule == null ? NO_LIMIT : rule.getFloatValue("everyMonth");
    }

    public static float getPayBalanceOfMonth() {
        JSONObject rule = getPayRule();
        // Clamped at 0, so 210 paid against a limit of 200 shows 0 rather than -10.
        return rule == null ? NO_LIMIT : Math.max(0, rule.getFloatValue("everyMonth") - getPayAmountOfMonth());
    }

    /**
     * Length of today's longest window for a minor (0 on a day without one).
     */
    public static long getMaxPlayTime() {
        return getPlayTime(DateUtils.getCurrentTimeMillis(), false);
    }

    /**
     * What is left of the window a minor is in now (0 outside every window).
     */
    public static long getPlayRestTime() {
        return getPlayTime(DateUtils.getCurrentTimeMillis(), true);
    }

    static long getPlayTime(long now, boolean rest) {
        // Gives NO_LIMIT for anyone but a certified minor, and also when no play-time rules have
        // been set.
        if (!isMinor() || playTimeRules == null) {
            return NO_LIMIT;
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        // Today as the number yyyyMMdd, so a "dayrange" whose bounds are written the same way
        // compares as plain integers.
        int date = day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DAY_OF_MONTH);
        // Monday 1 ... Sunday 7
        int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        // Overlapping windows are not added up; the longest one, or the one with the most time
        // left, wins.
        long result = 0;
        for (int i = 0; i < playTimeRules.size(); i++) {
            JSONObject rule = playTimeRules.getJSONObject(i);
            String days = rule.getString("days");
            boolean today;
            if ("dayrange".equals(rule.getString("type"))) {
                String[] range = days.split("-");
                today = date >= Integer.parseInt(range[0]) && date <= Integer.parseInt(range[1]);
            } else {
                // Commas around both sides make each listed day match whole. On a Saturday (6),
                // days "5,6,7" matches because ",6," appears in ",5,6,7,".
                today = ("," + days + ",").contains("," + weekday + ",");
            }
            if (!today) {
                continue;
            }
            // "time" is "HH:mm-HH:mm" on today's date. For example, "20:00-21:00" gives a length
            // of 3 600 000 ms, and at 20:30 a rest of 1 800 000 ms.
            String[] time = rule.getString("time").split("-");
            long start = timeOfDay(day, time[0]);
            long end = timeOfDay(day, time[1]);
            if (!rest) {
                result = Math.max(result, end - start);
            } else if (now >= start && now < end) {
                result = Math.max(result, end - now);
            }
        }
        return result;
    }

    private static long timeOfDay(Calendar day, String hourMinute) {
        String[] parts = hourMinute.trim().split(":");
        // Works on a copy and leaves the caller's day untouched; only the date is taken from it.
        Calendar time = (Calendar) day.clone();
        time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        time.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    /**
     * The rule of the player's age ("age":"8-15"); null for an adult or an age no rule covers.
     */
    private static JSONObject getPayRule() {
        if (RealNameManager.isAdult() || payRules == null) {
            return null;
        }
        int age = getStoredAge();
        for (int i = 0; i < payRules.size(); i++) {
            JSONObject rule = payRules.getJSONObject(i);
            // Ranges include both ends and the first matching rule wins, so age 15 matches "8-15".
            String[] range = rule.getString("age").split("-");
            if (age >= Integer.parseInt(range[0]) && age <= Integer.parseInt(range[1])) {
                return rule;
            }
        }
        return null;
    }

    private static String getPayAmountKey() {
        // Locale.US keeps the month digits ASCII whatever the device locale, so the same month
        // always gives the same key.
        String month = new SimpleDateFormat("yyyyMM", Locale.US).format(new Date(DateUtils.getCurrentTimeMillis()));
        String id = RealNameManager.getIdCardNo();
        // Without a card number the key is the month alone, shared by every player who has none.
        return "Indulgence_Pay_Amount_" + month + (id == null ? "" : id);
    }

    private static String getString(String name, Object... args) {
        Context context = ZeusSDK.getInstance().getContext();
        // The resource is found by name at run time, and the args fill its format placeholders.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()), args);
    }
}
