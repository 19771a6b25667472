/*
 * Process-wide singleton used as one access point to configuration, device identifiers, user
 * session data, anti-addiction limits, real-name status, privacy, permissions, encryption helpers
 * and task scheduling. Most getters delegate to a static helper such as GameConfig, UserSession,
 * RealNameManager or IndulgenceManager, some substituting a fallback when the helper returns an
 * empty or non-positive value. The instance keeps little state: a main-thread Handler made by
 * init, lazily cached device identifiers, cached first-launch and first-pay times, and an exit-ad
 * listener. init must run before runOnMainThread does anything.
 */
package com.zeus.core.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.cash.impl.ifc.ICashOutUIAdListener;
import com.zeus.cash.impl.withdraw.ui.CashOutAdManager;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.base.OnShowExitAdListener;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.modules.user.UserIdGenerator;
import com.zeus.core.impl.modules.user.UserSession;
import com.zeus.core.impl.internal.app.ApplicationHolder;
import com.zeus.core.impl.internal.cipher.CipherUtils;
import com.zeus.core.impl.internal.config.GameConfig;
import com.zeus.core.impl.internal.device.identifier.oaid.OaidProvider;
import com.zeus.core.impl.internal.device.location.CityCodeProvider;
import com.zeus.core.impl.internal.market.AppStoreLauncher;
import com.zeus.core.impl.module.service.ServiceRegistry;
import com.zeus.core.impl.internal.task.TaskExecutor;
import com.zeus.core.impl.internal.userdata.UserSourceStore;
import com.zeus.core.impl.permission.PermissionManager;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.DeviceUtils;
import com.zeus.core.impl.utils.FileUtils;
import com.zeus.indulgence.impl.support.IndulgenceManager;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.api.OnPrivacyPolicyListener;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;
import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.realname.impl.support.RealNameManager;
import com.zeus.user.impl.intent.GameCenterPrivilege;

import java.util.Map;

public class ZeusSDK {

    private final static String TAG = ZeusSDK.class.getName();

    private static final Object INSTANCE_LOCK = new Object();

    /**
     * Created lazily by getInstance using double-checked locking on INSTANCE_LOCK.
     */
    private static ZeusSDK sInstance;

    private OnShowExitAdListener onShowExitAdListener;

    /**
     * Cached device identifiers, filled by getAID, getIID and getOID once a lookup yields a
     * non-empty value.
     */
    private String aid;
    private String iid;
    private String oid;

    /**
     * Set only by init and read by getAppVersionName and getAppVersionCode, whereas getContext
     * reads ApplicationHolder instead.
     */
    private Context context;

    /**
     * Null until init runs; both runOnMainThread overloads check it and silently discard work
     * before then.
     */
    private Handler handler;

    private ZeusSDK() {
    }

    public static ZeusSDK getInstance() {
        if (sInstance == null) {
            synchronized (INSTANCE_LOCK) {
                if (sInstance == null) {
                    sInstance = new ZeusSDK();
                }
            }
        }
        return sInstance;
    }

    /**
     * Calling this again replaces both the stored context and the Handler.
     */
    public void init(Context context) {
        this.context = context;
        // 用于在主线程执行动作
        this.handler = new Handler(Looper.getMainLooper());
    }

    public IService getService(String tag) {
        return ServiceRegistry.getInstance().getService(tag);
    }

    public String getServiceConfig(String tag) {
        return ServiceRegistry.getInstance().getServiceConfig(tag);
    }

    public Map<String, String> getServiceConfigMap() {
        return ServiceRegistry.getInstance().getServiceConfigMap();
    }

    public void destroy() {
        AnalyticsManager.getInstance().destroy();
    }

    public String parseAssetsFile(String file) {
        return FileUtils.parseAssetsFile(getContext(), file);
    }

    public Map<String, String> parseAssetsKeyValueConfigFile(String file, boolean encrypt) {
        return FileUtils.parseAssetsKeyValueConfigFile(getContext(), file, encrypt);
    }

    public void checkStartFromGameCenter(Intent intent) {
        GameCenterPrivilege.handleStartIntent(intent);
    }

    public void setOnShowExitAdListener(OnShowExitAdListener onShowExitAdListener) {
        this.onShowExitAdListener = onShowExitAdListener;
    }

    public boolean onShowExitAd() {
        // False when no listener is registered, otherwise whatever the listener reports.
        return onShowExitAdListener != null && onShowExitAdListener.onShowExitAd();
    }

    public void setICashOutUIAdListener(ICashOutUIAdListener listener) {
        CashOutAdManager.setListener(listener);
    }

    public String getGamePublisher() {
        String publisher = GameConfig.getGamePublisher();
        // A null or empty configured publisher is reported as "unknown".
        if (TextUtils.isEmpty(publisher)) {
            publisher = "unknown";
        }
        return publisher;
    }

    public String getGamePrivateKey() {
        return GameConfig.getGamePrivateKey();
    }

    public String getGamePublicKey() {
        return GameConfig.getGamePublicKey();
    }


    public String getAID() {
        // Looked up again on every call while the cached value is null or empty; once a non-empty
        // value is seen it stays for the life of this singleton.
        if (TextUtils.isEmpty(aid)) {
            aid = DeviceUtils.getAndroidId(getContext());
        }
        return aid;
    }

    public String getIID() {
        if (TextUtils.isEmpty(iid)) {
            iid = DeviceUtils.getIMEI(getContext());
        }
        return iid;
    }

    public String getOID() {
        // Same caching rule as getAID. setOID writes to OaidProvider, not to this field, so once
        // oid is non-empty here, later setOID calls do not change what getOID returns.
        if (TextUtils.isEmpty(oid)) {
            oid = DeviceUtils.getOaid();
        }
        return oid;
    }

    public void setOID(String oid) {
        OaidProvider.setOid(oid);
    }

    public String getCityCode() {
        return CityCodeProvider.getCityCode();
    }

    public String getMJBAppKey() {
        return GameConfig.getMJBAppKey();
    }

    public String getSdkVersionName() {
        return "v4.0.7";
    }

    public int getAppId() {
        return GameConfig.getAppId();
    }

    public int getSdkVersionCode() {
        return 40007;
    }

    public int getChannelId() {
        // A non-positive configured channel falls back to the default: a configured 0 or -1 yields
        // getDefaultChannelId().
        int channel = GameConfig.getConfigChannelId();
        if (channel <= 0) {
            channel = GameConfig.getDefaultChannelId();
        }
        return channel;
    }

    public String getCompanyName() {
        return GameConfig.getCompanyName();
    }

    public String getAppKey() {
        return GameConfig.getAppKey();
    }

    /**
     * Comes from ApplicationHolder, so it depends on the application lifecycle forwarding rather
     * than on init.
     */
    public Context getContext() {
        return ApplicationHolder.getContext();
    }

    public float getPayAmountOfMonth() {
        return IndulgenceManager.getPayAmountOfMonth();
    }

    public float getMaxPayAmountOfMonth() {
        return IndulgenceManager.getMaxPayAmountOfMonth();
    }

    public float getPayBalanceOfMonth() {
        return IndulgenceManager.getPayBalanceOfMonth();
    }

    public float getMaxPayEveryTime() {
        return IndulgenceManager.getMaxPayEveryTime();
    }

    public long getPlayRestTime() {
        return IndulgenceManager.getPlayRestTime();
    }

    public long getMaxPlayTime() {
        return IndulgenceManager.getMaxPlayTime();
    }

    public String getUserProtocolUrl() {
        return GameConfig.getUserProtocolUrl();
    }

    public String getPrivacyPolicyUrl() {
        return GameConfig.getPrivacyPolicyUrl();
    }

    @Deprecated
    public String getChildPrivacyPolicyUrl() {
        return GameConfig.getPrivacyPolicyUrl();
    }

    @Deprecated
    public String getChildUserProtocolUrl() {
        return GameConfig.getUserProtocolUrl();
    }

    public String getPrivacyPolicyPublisher() {
        String privacyPolicyPublisher = GameConfig.getPrivacyPolicyPublisher();
        // Null becomes the empty string; any non-empty value is returned unchanged.
        if (TextUtils.isEmpty(privacyPolicyPublisher)) {
            privacyPolicyPublisher = "";
        }
        return privacyPolicyPublisher;
    }
    /**
     * 是否同意隐私政策
     */
    public boolean isAgreePrivacyPolicy() {
        return PrivacyPolicyManager.isAgreed();
    }

    public void showPrivacyPolicy(Activity activity, boolean cancelable, OnPrivacyPolicyListener onPrivacyPolicyListener) {
        // The caller's listener is wrapped together with this SDK and the activity before being
        // handed to PrivacyPolicyManager.
        PrivacyPolicyManager.requestPolicy(activity, new PrivacyPolicyWrapperListener(this, activity, onPrivacyPolicyListener));
    }

    /**
     * 申请所有权限，申请完成后回调
     */
    public void requestPermission(Activity activity) {
        requestPermission(activity, null);
    }

    public void requestPermission(Activity activity, PermissionManager.PermissionCallback callback) {
        // Permissions are requested only after the privacy policy is accepted; otherwise a
        // non-null callback is told at once that it finished, with no request made.
        if (PrivacyPolicyManager.isAgreed()) {
            PermissionManager.requestAllPermissions(activity, callback);
        } else {
            if (callback != null) callback.onFinished();
        }
    }

    public void addPermission(String permission) {
        PermissionManager.addPermission(permission);
    }

    public void removePermission(String permission) {
        PermissionManager.removePermission(permission);
    }

    public String getPayPlatform() {
        return GameConfig.getPayPlatform();
    }

    public String getPaySdkVersion() {
        return GameConfig.getPaySdkVersion();
    }

    public boolean isSupportAutoAuth() {
        return GameConfig.isSupportAutoAuth();
    }

    public String getChannelName() {
        return GameConfig.getChannelName();
    }

    public String getChannelNameTag() {
        // An empty tag falls back to the channel name.
        String channelNameTag = GameConfig.getChannelNameTag();
        if (TextUtils.isEmpty(channelNameTag)) {
            channelNameTag = getChannelName();
        }
        return channelNameTag;
    }

    public String getGameName() {
        return GameConfig.getGameName();
    }

    public String getGameNameCn() {
        return GameConfig.getGameNameCn();
    }

    public Application getApplication() {
        return ApplicationHolder.getApplication();
    }

    public String getUserInfoListDetailUrl() {
        return GameConfig.getUserInfoListDetailUrl();
    }

    public String getThirdSdkDetailUrl() {
        return GameConfig.getThirdSdkDetailUrl();
    }


    public String getAppVersionName() {
        // Uses the context passed to init, so before init this passes null to AppUtils.
        return AppUtils.getAppVersionName(context);
    }


    public int getAppVersionCode() {
        return AppUtils.getAppVersionCode(context);
    }

    public boolean isTestEnv() {
        return GameConfig.isTestEnv();
    }

    public boolean isTestMode() {
        return GameConfig.isTestMode();
    }

    public boolean isDebugMode() {
        return GameConfig.isDebugMode();
    }

    public boolean isOfflineGame() {
        return GameConfig.isOfflineGame(getContext());
    }

    public boolean isLandscapeGame() {
        // Exact, case-sensitive match: a null orientation or "Landscape" both give false.
        return "landscape".equals(GameConfig.getOrientation());
    }

    public String decryption(String encryptData, KeyType keyType) {
        // A null keyType, or a constant other than the three handled, returns the empty string
        // without calling CipherUtils, which callers cannot tell apart from an empty decrypted
        // result.
        String data = "";
        if (keyType != null) {
            switch (keyType) {
                case TYPE_A:
                    data = CipherUtils.decryptTypeA(encryptData);
                    break;
                case TYPE_B:
                    data = CipherUtils.decryptTypeB(encryptData);
                    break;
                case TYPE_C:
                    data = CipherUtils.decryptTypeC(encryptData);
                    break;
                default:
                    break;
            }
        }
        return data;
    }

    /**
     * 加密
     *
     * @param data    待加密的数据
     * @param keyType 密钥类型
     * @return 空字符串 或 加密后的数据
     */
    public String encryption(String data, KeyType keyType) {
        // Same dispatch and empty-string fallback as decryption.
        String encryptData = "";
        if (keyType != null) {
            switch (keyType) {
                case TYPE_A:
                    encryptData = CipherUtils.encryptTypeA(data);
                    break;
                case TYPE_B:
                    encryptData = CipherUtils.encryptTypeB(data);
                    break;
                case TYPE_C:
                    encryptData = CipherUtils.encryptTypeC(data);
                    break;
                default:
                    break;
            }
        }
        return encryptData;
    }

    public void realNameCertification(OnRealNameCertificationListener onRealNameCertificationListener) {
        // Identical to updateRealNameCertification except that it passes false as the second
        // argument.
        RealNameManager.startCertification(onRealNameCertificationListener, false);
    }

    public void updateRealNameCertification(OnRealNameCertificationListener onRealNameCertificationListener) {
        RealNameManager.startCertification(onRealNameCertificationListener, true);
    }

    public boolean isAdult() {
        return RealNameManager.isAdult();
    }

    public boolean isRealNameCertification() {
        return RealNameManager.isRealNameCertification();
    }

    public void setRealNameCertification(boolean realNameCertification) {
        RealNameManager.setRealNameCertification(realNameCertification);
    }

    public void setPlayerAge(int age) {
        RealNameManager.setAge(age);
    }

    public int getPlayerAge() {
        return RealNameManager.getAge();
    }

    public int getPlayerGender() {
        return RealNameManager.getPlayerGender();
    }

    public boolean isNeedOrderToServer() {
        return GameConfig.isNeedOrderToServer();
    }

    public boolean isNeedExtraAuth() {
        return GameConfig.isNeedExtraAuth();
    }

    public boolean isAddHermesAd() {
        return GameConfig.isAddHermesAd();
    }

    public boolean isAddPush() {
        return GameConfig.isAddPush();
    }

    public boolean isAddAd() {
        return GameConfig.isAddAd();
    }

    public boolean isYunbu() {
        return GameConfig.isYunbu();
    }

    public boolean isNeedPackage() {
        return GameConfig.isNeedPackage();
    }


    public String getChannelUserId() {
        return UserSession.getChannelUserId();
    }

    public long getUserId() {
        return UserSession.getUserId();
    }

    public String getUserName() {
        return UserSession.getUserName();
    }

    public String getHeadImageUrl() {
        return UserSession.getHeadImageUrl();
    }

    public long getAppUserId() {
        long appUserId = UserSession.getAppUserId();
        // A non-positive session id, for example 0, is replaced by UserIdGenerator's default id.
        if (appUserId <= 0) {
            appUserId = UserIdGenerator.getDefaultUserId();
        }
        return appUserId;
    }

    public String getNotifyUrl() {
        String notifyUrl = GameConfig.getNotifyUrl();
        // A null or empty configured URL falls back to GameConfig's default notify URL.
        if (TextUtils.isEmpty(notifyUrl)) {
            notifyUrl = GameConfig.getNotifyUrlDefault();
        }
        return notifyUrl;
    }

    public int getUserSource() {
        int userSource = UserSourceStore.getUserSource();
        LogUtils.d(TAG, "[userSource] " + userSource);
        return userSource;
    }

    public String getUserSourceId() {
        String userSourceId = UserSourceStore.getUserSourceId();
        LogUtils.d(TAG, "[userSourceId] " + userSourceId);
        return userSourceId;
    }

    public void saveUserSourceId(String userSourceId) {
        UserSourceStore.saveUserSourceId(userSourceId);
    }

    public int getPayAmount() {
        return UserSourceStore.getPayAmount();
    }

    public String getUserList() {
        return UserSourceStore.getInstance().getUserList();
    }

    /**
     * Runs on TaskExecutor, unlike runOnMainThread, which uses the main-looper Handler.
     */
    public void post(Runnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }

    public void post(Runnable runnable, long delay) {
        TaskExecutor.getInstance().execute(runnable, delay);
    }

    public String getPkgToolVersionName() {
        return GameConfig.getPkgToolVersionName();
    }

    public long getPkgToolVersionNameCode() {
        return GameConfig.getPkgToolVersionCode();
    }

    public void gotoAppStoreDetailPage() {
        // Opens the store page for this app itself, using its own name and package and the
        // configured channel.
        AppStoreLauncher.launch(AppUtils.getAppName(getInstance().getContext()), getInstance().getContext().getPackageName(), getInstance().getChannelName(), false);
    }

    public void launchAppStore2(String appName, String pkgName) {
        AppStoreLauncher.launch(appName, pkgName, getChannelName(), false);
    }

    /**
     * Posts asynchronously even when already on the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (this.handler != null) {
            this.handler.post(runnable);
        }
    }

    public void runOnMainThread(Runnable runnable, long delay) {
        if (this.handler != null) {
            this.handler.postDelayed(runnable, delay);
        }
    }

    public long getFirstLaunchedTime() {
        // Zero means not loaded yet; if the cache also holds 0, it is read again on every call.
        if (firstLaunchedTime == 0) {
            firstLaunchedTime = ZeusCache.getInstance().getLong("core_first_launched_time");
        }
        return firstLaunchedTime;
    }

    /**
     * Cached first-launch time; package-private, so classes in this package can read or set it
     * directly.
     */
    long firstLaunchedTime;

    // 保存首次启动的时间
    public void saveFirstLaunchedTime() {
        // Runs off the calling thread through TaskExecutor, so the time may not be stored yet when
        // this returns.
        post(new FirstLaunchTimeRunnable(this));
    }

    public long getPlayDuration() {
        // With no first-launch time recorded, getFirstLaunchedTime returns 0 and the result equals
        // the current epoch time in milliseconds.
        return System.currentTimeMillis() - getFirstLaunchedTime();
    }

    public long getFirstPayTime() {
        // Same lazy-load rule as getFirstLaunchedTime, with 0 meaning not yet loaded.
        if (firstPayTime == 0) {
            firstPayTime = ZeusCache.getInstance().getLong("core_first_pay_time");
        }
        return firstPayTime;
    }

    long firstPayTime;

    // 保存首次充值的时间
    public void saveFirstPayTime() {
        // Posted to TaskExecutor, so getFirstPayTime may still return the old value right after
        // this call.
        post(new FirstPayTimeRunnable(this));
    }

    public void setOnIndulgenceTimeListener(IndulgenceManager.IndulgenceTimeListener indulgenceTimeListener) {
        IndulgenceManager.setTimeListener(indulgenceTimeListener);
    }

}
