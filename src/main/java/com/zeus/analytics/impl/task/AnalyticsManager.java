/*
 * Keeps one shared manager that must be initialised before use. Each event is first added to the
 * running counters in the AnalyticsDao store, under the instance lock. It is then passed outside
 * that lock to every registered service, on the caller's thread. init opens the store, counts the
 * launch and fires activation and launch events, and destroy closes the store and resets the flags
 * so init can run again. Login, pay and order-check work is posted through ZeusSDK as task
 * objects. The static checkOrder and recordPaySuccess take the manager as an argument, and the pay
 * recheck drives its stored pay events through checkOrder.
 */
package com.zeus.analytics.impl.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.analytics.api.entity.PropsInfo;
import com.zeus.analytics.impl.core.utils.AnalyticsParamsUtils;
import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.AnalyticsInfo;
import com.zeus.analytics.impl.ifc.entity.ErrorEvent;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.analytics.impl.model.EveryDayInfoModel;
import com.zeus.analytics.impl.model.LevelModel;
import com.zeus.analytics.impl.model.PayEventModel;
import com.zeus.analytics.impl.model.UserInfoModel;
import com.zeus.analytics.impl.trace.TraceIdGenerator;
import com.zeus.analytics.impl.trace.TraceIdProvider;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.core.impl.module.service.ServiceRegistry;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.ifc.entity.CheckOrderResult;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The analytics hub: loads the params, starts the services of the analytics_service tag, keeps the
 * user, daily, level and pending pay data in SQLite and hands every event to each service.
 */
public class AnalyticsManager {

    private static final String TAG = AnalyticsManager.class.getName();

    /**
     * The encrypted params asset. It is not shipped, so the services find no params.
     */
    private static final String PARAMS_FILE = "zeus_analytics_params";

    /**
     * Values stored in LevelModel's state. endLevel measures a duration only when the stored state
     * is still LEVEL_START.
     */
    private static final int LEVEL_START = 1;
    private static final int LEVEL_FINISH = 2;
    private static final int LEVEL_FAILED = 3;
    private static final int LEVEL_GIVE_UP = 4;

    /**
     * volatile so the double-checked getInstance never hands out a half-built instance.
     */
    private static volatile AnalyticsManager sInstance;

    /**
     * Copy-on-write so the forwarding loops can run without the lock while init adds services or
     * destroy clears them. A loop already running keeps the list it started with, and before init
     * the list is empty, so events go nowhere.
     */
    final List<IAnalyticsService> services = new CopyOnWriteArrayList<>();
    /**
     * Null before init and after destroy. Every store access checks it while holding the lock on
     * this instance.
     */
    AnalyticsDao eventDao;
    private final TraceIdProvider traceIdProvider = new TraceIdGenerator();
    /**
     * Set at the start of init, so a repeated call returns at once. destroy clears it.
     */
    private boolean mInit;
    /**
     * Limits the pending-pay recheck to one per init/destroy cycle.
     */
    private boolean mPayEventsChecked;

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        if (sInstance == null) {
            synchronized (AnalyticsManager.class) {
                if (sInstance == null) {
                    sInstance = new AnalyticsManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Order matters: params, store and service list come first, then every service's init, and
     * only then the launch counters and the activation and launch events.
     */
    public void init() {
        synchronized (this) {
            if (mInit) {
                return;
            }
            // Set before any of the work, so only the first caller passes this block.
            mInit = true;
            Context context = ZeusSDK.getInstance().getContext();
            AnalyticsParamsUtils.loadParams(context, PARAMS_FILE);
            eventDao = new AnalyticsDao(context);
            // Entries under the tag that are not IAnalyticsService are skipped.
            for (IService service : ServiceRegistry.getInstance().getServices("analytics_service")) {
                if (service instanceof IAnalyticsService) {
                    services.add((IAnalyticsService) service);
                }
            }
        }
        LogUtils.d(TAG, "[analytics init] services=" + services.size());
        // Runs outside the lock, so a slow service init does not block the other synchronized
        // methods.
        for (IAnalyticsService service : services) {
            service.init();
        }
        long now = DateUtils.getCurrentTimeMillis();
        int launchCount;
        // Today's row and the user row both go up by one launch. For example, a stored total of 4
        // becomes 5, and 5 is the count passed to launchEvent. The app version is overwritten on
        // every launch.
        synchronized (this) {
            EveryDayInfoModel today = today(now);
            today.setTodayLaunchCount(today.getTodayLaunchCount() + 1);
            eventDao.save(today);
            UserInfoModel user = eventDao.queryUserInfo();
            launchCount = user.getTotalLaunchCount() + 1;
            user.setTotalLaunchCount(launchCount);
            user.setAppVersionCode(ZeusSDK.getInstance().getAppVersionCode());
            user.setAppVersionName(ZeusSDK.getInstance().getAppVersionName());
            eventDao.save(user);
        }
        // First launch is decided by ZeusSDK's saved first-launch time, not by the store. The time
        // is saved before activateEvent, so activation fires once per install.
        boolean firstLaunch = ZeusSDK.getInstance().getFirstLaunchedTime() <= 0;
        if (firstLaunch) {
            ZeusSDK.getInstance().saveFirstLaunchedTime();
            for (IAnalyticsService service : services) {
                service.activateEvent(now);
            }
        }
        // Every launch, the first one included, reaches launchEvent. On the first launch it
        // follows activateEvent.
        for (IAnalyticsService service : services) {
            service.launchEvent(firstLaunch, launchCount);
        }
        // Consent given in an earlier run triggers the recheck here, because no agreement callback
        // will arrive.
        if (ZeusSDK.getInstance().isAgreePrivacyPolicy()) {
            onPrivacyPolicyAgree();
        }
    }

    /**
     * The services hear the agreement from ServiceRegistry. Here the pay events that failed their
     * server check are checked again, once per run (from init when consent was given before).
     */
    public void onPrivacyPolicyAgree() {
        // Copied under the lock so the posted runnable works with the store found here, without
        // reading the field again.
        final AnalyticsDao dao;
        synchronized (this) {
            // Returns before init, when the store is null, or when the recheck already ran in this
            // cycle.
            if (eventDao == null || mPayEventsChecked) {
                return;
            }
            mPayEventsChecked = true;
            dao = eventDao;
        }
        ZeusSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (final PayEventModel model : dao.queryPayEvents()) {
                    // A row whose JSON does not parse into a PayEvent is deleted so it is not
                    // retried forever.
                    PayEvent event = JSON.parseObject(model.getEventInfo(), PayEvent.class);
                    if (event == null) {
                        dao.delete(model);
                        continue;
                    }
                    // Each stored event gets its own CheckOrderTask. A confirmed order removes the
                    // row. A failed check raises queryCount and keeps the row for a later run.
                    checkOrder(AnalyticsManager.this, event, new CheckOrderCallback() {
                        @Override
                        public void onSuccess(CheckOrderResult result) {
                            dao.delete(model);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            model.setQueryCount(model.getQueryCount() + 1);
                            dao.update(model);
                        }
                    });
                }
            }
        });
    }

    /**
     * Closes the store; the services get their destroy from ServiceRegistry.
     */
    public synchronized void destroy() {
        // Clearing both flags lets a following init rebuild everything and run the pay recheck
        // again.
        if (eventDao != null) {
            eventDao.close();
            eventDao = null;
        }
        services.clear();
        mInit = false;
        mPayEventsChecked = false;
    }

    /**
     * These forwards write nothing to the store. They pass the arguments unchanged to each
     * service.
     */
    public void customEvent(String event) {
        for (IAnalyticsService service : services) {
            service.customEvent(event);
        }
    }

    public void customEvent(String event, Map<String, String> params) {
        for (IAnalyticsService service : services) {
            service.customEvent(event, params);
        }
    }

    public void customEventObject(String event, Map<String, Object> params) {
        for (IAnalyticsService service : services) {
            service.customEventObject(event, params);
        }
    }

    public void customEventValue(String event, Map<String, String> params, int value) {
        for (IAnalyticsService service : services) {
            service.customEventValue(event, params, value);
        }
    }

    /**
     * onGameEvent maps to the services' keyEvent. The two trackEvent overloads map to sdkEvent and
     * extraEvent.
     */
    public void onGameEvent(String event) {
        for (IAnalyticsService service : services) {
            service.keyEvent(event);
        }
    }

    public void trackEvent(String event) {
        for (IAnalyticsService service : services) {
            service.sdkEvent(event);
        }
    }

    public void trackEvent(String eventType, String eventName, String entranceId, String gameLabel) {
        for (IAnalyticsService service : services) {
            service.extraEvent(eventType, eventName, entranceId, gameLabel);
        }
    }

    /**
     * Returns at once. The work happens in the posted LoginTask.
     */
    public void reportLoginEvent(LoginEvent event) {
        ZeusSDK.getInstance().post(new LoginTask(this, event));
    }

    /**
     * Returns at once. The posted PayEventTask does the work.
     */
    public void reportPayEvent(PayEvent event) {
        ZeusSDK.getInstance().post(new PayEventTask(this, event));
    }

    public void adEvent(AdEvent event) {
        // Only SHOW_AD events change counters. Other ad events and null are still forwarded below.
        if (event != null && AdEvent.Event.SHOW_AD.equals(event.getAdEvent())) {
            String adType = event.getAdType();
            // A reward ad is type "video" or any type starting with "reward". For example,
            // "rewardVideo" adds to the total, reward-total and today's reward counts, while
            // "banner" adds only to the total.
            boolean reward = "video".equals(adType) || (adType != null && adType.startsWith("reward"));
            synchronized (this) {
                if (eventDao != null) {
                    UserInfoModel user = eventDao.queryUserInfo();
                    user.setTotalShowAdCount(user.getTotalShowAdCount() + 1);
                    if (reward) {
                        user.setTotalShowRewardAdCount(user.getTotalShowRewardAdCount() + 1);
                        EveryDayInfoModel today = today(DateUtils.getCurrentTimeMillis());
                        today.setTodayShowRewardAdCount(today.getTodayShowRewardAdCount() + 1);
                        eventDao.save(today);
                    }
                    eventDao.save(user);
                }
            }
        }
        for (IAnalyticsService service : services) {
            service.adEvent(event);
        }
    }

    public void errorEvent(ErrorEvent event) {
        for (IAnalyticsService service : services) {
            service.errorEvent(event);
        }
    }

    /**
     * Stores the level first, then forwards it. The next two methods only store their value and
     * notify no service.
     */
    public void onUserLv(int lv) {
        synchronized (this) {
            if (eventDao != null) {
                UserInfoModel user = eventDao.queryUserInfo();
                user.setUserLv(lv);
                eventDao.save(user);
            }
        }
        for (IAnalyticsService service : services) {
            service.onUserLv(lv);
        }
    }

    public synchronized void onUnlockStage(String stage) {
        if (eventDao != null) {
            UserInfoModel user = eventDao.queryUserInfo();
            user.setUserStage(stage);
            eventDao.save(user);
        }
    }

    public synchronized void onUnlockLevel(String level) {
        if (eventDao != null) {
            UserInfoModel user = eventDao.queryUserInfo();
            user.setUserMaxRound(level);
            eventDao.save(user);
        }
    }

    /**
     * An empty id is ignored. levelCount rises on every start of the same stored level, so a third
     * start reports 3. Without a store the model is new each time and the count is always 1.
     */
    public void onLevelStart(String levelId, String scene) {
        if (TextUtils.isEmpty(levelId)) {
            return;
        }
        LevelModel model;
        synchronized (this) {
            model = eventDao != null ? eventDao.queryLevel(levelId) : null;
            if (model == null) {
                model = new LevelModel();
                model.setLevelId(levelId);
            }
            // The scene of the latest start is what the end events report later.
            model.setScene(scene);
            model.setLevelCount(model.getLevelCount() + 1);
            model.setLevelState(LEVEL_START);
            model.setTimestamp(DateUtils.getCurrentTimeMillis());
            if (eventDao != null) {
                eventDao.save(model);
            }
        }
        for (IAnalyticsService service : services) {
            service.onLevelStart(levelId, model.getScene(), model.getLevelCount());
        }
    }

    public void onLevelFinish(String levelId) {
        endLevel(levelId, LEVEL_FINISH);
    }

    public void onLevelFailed(String levelId) {
        endLevel(levelId, LEVEL_FAILED);
    }

    public void onLevelGiveUp(String levelId) {
        endLevel(levelId, LEVEL_GIVE_UP);
    }

    /**
     * Marks the level ended and reports it with the ms since its start (0 if it was not running).
     */
    private void endLevel(String levelId, int state) {
        // The count is not raised here, and the scene is whatever the last start stored. It is
        // null if the level was never started.
        if (TextUtils.isEmpty(levelId)) {
            return;
        }
        LevelModel model;
        long duration;
        synchronized (this) {
            model = eventDao != null ? eventDao.queryLevel(levelId) : null;
            if (model == null) {
                model = new LevelModel();
                model.setLevelId(levelId);
            }
            long now = DateUtils.getCurrentTimeMillis();
            // For example, a start stored at 10000 and a finish at 25000 give 15000. A second
            // finish right after gives 0, because the state is no longer LEVEL_START.
            duration = model.getLevelState() == LEVEL_START ? now - model.getTimestamp() : 0L;
            model.setLevelState(state);
            model.setTimestamp(now);
            if (eventDao != null) {
                eventDao.save(model);
            }
        }
        for (IAnalyticsService service : services) {
            // Any state other than finish or failed is reported as give-up.
            if (state == LEVEL_FINISH) {
                service.onLevelFinish(levelId, model.getScene(), model.getLevelCount(), duration);
            } else if (state == LEVEL_FAILED) {
                service.onLevelFailed(levelId, model.getScene(), model.getLevelCount(), duration);
            } else {
                service.onLevelGiveUp(levelId, model.getScene(), model.getLevelCount(), duration);
            }
        }
    }

    public void propsGet(String scene, String reason, List<PropsInfo> list) {
        for (IAnalyticsService service : services) {
            service.propsGet(scene, reason, list);
        }
    }

    public void propsConsume(String scene, String reason, List<PropsInfo> list) {
        for (IAnalyticsService service : services) {
            service.propsConsume(scene, reason, list);
        }
    }

    public synchronized void addPlayTime(long ms) {
        // Zero or negative time is ignored, and so is any call before init.
        if (eventDao == null || ms <= 0) {
            return;
        }
        // The same milliseconds go to today's row and to the lifetime total.
        EveryDayInfoModel today = today(DateUtils.getCurrentTimeMillis());
        today.setTodayPlayDuration(today.getTodayPlayDuration() + ms);
        eventDao.save(today);
        UserInfoModel user = eventDao.queryUserInfo();
        user.setTotalPlayDuration(user.getTotalPlayDuration() + ms);
        eventDao.save(user);
    }

    /**
     * Never null: before init the counters are 0.
     */
    public synchronized AnalyticsInfo getAnalyticsInfo() {
        AnalyticsInfo info = new AnalyticsInfo();
        if (eventDao != null) {
            UserInfoModel user = eventDao.queryUserInfo();
            info.setUserId(user.getUserId());
            info.setUserCreateTime(user.getUserCreateTime());
            info.setUserSource(user.getUserSource());
            info.setUserTag(user.getUserTag());
            info.setUserLv(user.getUserLv());
            info.setUserStage(user.getUserStage());
            info.setUserMaxRound(user.getUserMaxRound());
            info.setUserVip(user.getUserVip());
            info.setFirstPayTime(user.getFirstPayTime());
            info.setTotalRechargeCount(user.getTotalRechargeCount());
            info.setTotalRechargeMoney(user.getTotalRechargeMoney());
            info.setTotalLaunchCount(user.getTotalLaunchCount());
            info.setTotalPlayDuration(user.getTotalPlayDuration());
            info.setTotalShowRewardAdCount(user.getTotalShowRewardAdCount());
            info.setTotalShowAdCount(user.getTotalShowAdCount());
            EveryDayInfoModel today = today(DateUtils.getCurrentTimeMillis());
            info.setTodayLaunchCount(today.getTodayLaunchCount());
            info.setTodayPlayDuration(today.getTodayPlayDuration());
            info.setTodayRechargeCount(today.getTodayRechargeCount());
            info.setTodayRechargeMoney(today.getTodayRechargeMoney());
            info.setTodayShowRewardAdCount(today.getTodayShowRewardAdCount());
        }
        // The player, real-name, duration and trace fields are filled even before init. Only the
        // store-backed counters stay 0.
        info.setAge(ZeusSDK.getInstance().getPlayerAge());
        info.setGender(ZeusSDK.getInstance().getPlayerGender());
        info.setRealName(ZeusSDK.getInstance().isRealNameCertification() ? 1 : 0);
        info.setDuration(ZeusSDK.getInstance().getPlayDuration());
        // A trace id is requested from the TraceIdGenerator on every call.
        info.setTraceId(traceIdProvider.getTraceId());
        return info;
    }

    /**
     * A new user id also starts its create time.
     */
    synchronized void saveUserId(String userId) {
        // Ignored before init and for an empty id.
        if (eventDao == null || TextUtils.isEmpty(userId)) {
            return;
        }
        UserInfoModel user = eventDao.queryUserInfo();
        // Writes only when the id changes. Logging in again as the same user keeps the original
        // create time.
        if (!userId.equals(user.getUserId())) {
            user.setUserId(userId);
            user.setUserCreateTime(DateUtils.getCurrentTimeMillis());
            eventDao.save(user);
        }
    }

    /**
     * The callback is invoked by the posted CheckOrderTask, not on the caller's thread.
     */
    static void checkOrder(AnalyticsManager owner, PayEvent payEvent, CheckOrderCallback callback) {
        ZeusSDK.getInstance().post(new CheckOrderTask(owner, payEvent, callback));
    }

    /**
     * Counts a payment the server confirmed, then reports the channel success to every service.
     */
    static void recordPaySuccess(AnalyticsManager owner, PayEvent payEvent) {
        // Locks the same monitor as the synchronized instance methods, so these counter updates
        // never interleave with them.
        synchronized (owner) {
            if (owner.eventDao != null) {
                long now = DateUtils.getCurrentTimeMillis();
                EveryDayInfoModel today = owner.today(now);
                today.setTodayRechargeCount(today.getTodayRechargeCount() + 1);
                // For example, today at 2 payments and 600 with a 300 price becomes 3 and 900. The
                // lifetime totals grow the same way.
                today.setTodayRechargeMoney(today.getTodayRechargeMoney() + payEvent.getPrice());
                owner.eventDao.save(today);
                UserInfoModel user = owner.eventDao.queryUserInfo();
                user.setTotalRechargeCount(user.getTotalRechargeCount() + 1);
                user.setTotalRechargeMoney(user.getTotalRechargeMoney() + payEvent.getPrice());
                // The first pay time is written only while it is still 0, so later payments keep
                // it.
                if (user.getFirstPayTime() == 0) {
                    user.setFirstPayTime(now);
                }
                owner.eventDao.save(user);
            }
        }
        // Runs outside the lock, like the other service callbacks.
        for (IAnalyticsService service : owner.services) {
            service.payEvent(payEvent);
        }
    }

    /**
     * Requires eventDao to be non-null. Every caller checks it or runs after init has set it. The
     * row is keyed by the date string of the given time, so a new day reads a new row.
     */
    private EveryDayInfoModel today(long now) {
        return eventDao.queryEveryDayInfo(DateUtils.getDateStringOfYearMonthDay(now));
    }
}
