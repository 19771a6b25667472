/*
 * Holds the process-wide privacy consent state and drives the consent dialog. requestPolicy
 * answers a listener at once when consent is settled, or else queues it and schedules
 * StartDialogTask. PolicyDialogCallback persists the answer and drains the queue, and
 * ShowPolicyTask re-requests the dialog after a resume. initAfterAgree starts the consent-gated
 * services only once.
 */
package com.zeus.policy.impl.privacy;

import android.app.Activity;

import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.analytics.impl.task.privacy.AnalyticsPrivacyHelper;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.internal.init.CoreInitializer;
import com.zeus.core.impl.module.privacy.dispatch.PrivacyAgreeDispatcher;
import com.zeus.core.impl.module.service.ServiceRegistry;
import com.zeus.core.impl.modules.user.UserSession;
import com.zeus.core.impl.state.ActivityStateTracker;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.indulgence.impl.support.IndulgenceManager;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.internal.init.PayInitializer;
import com.zeus.policy.api.OnPrivacyPolicyListener;
import com.zeus.policy.impl.privacy.dialog.PrivacyPolicyDialog;
import com.zeus.policy.impl.privacy.dialog.WebDialog;
import com.zeus.policy.impl.wifi.WifiInfoHook;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicyManager {

    private static final String TAG = PrivacyPolicyManager.class.getName();

    private static boolean customPolicy = false;
    /**
     * Set on the first initAfterAgree run after the core is initialised, and blocks every later
     * run.
     */
    private static boolean agreeHandled = false;
    private static boolean agreeCached = false;
    /**
     * True from showPolicyDialog until the user answers or ShowPolicyTask clears it. While it is
     * true, requestPolicy only queues listeners and schedules nothing.
     */
    static boolean dialogShowing = false;
    static boolean resumed = false;
    /**
     * Listeners waiting for the dialog's answer. A listener already present, by equals, is not
     * added twice, and PolicyDialogCallback empties the list after notifying it.
     */
    static List<OnPrivacyPolicyListener> pendingListeners = new ArrayList<>();

    public static void showChildPrivacyPolicyDetail(Activity activity) {
        showWebPage(activity, ZeusSDK.getInstance().getChildPrivacyPolicyUrl());
    }

    /**
     * Example: not agreed, dialog allowed and activity given, so the listener is queued and a
     * launch is scheduled 1000 ms later unless a dialog is already showing. If the dialog is not
     * allowed or the activity is null, agreement is read again, because shouldShowPolicy may just
     * have saved true; onAccept follows if so, otherwise onRefuse. If already agreed, onAccept
     * runs at once.
     */
    public static void requestPolicy(Activity activity, OnPrivacyPolicyListener listener) {
        if (!isAgreed()) {
            if (shouldShowPolicy() && activity != null) {
                if (listener != null && !pendingListeners.contains(listener)) {
                    pendingListeners.add(listener);
                }
                if (dialogShowing) {
                    return;
                }
                ZeusSDK.getInstance().runOnMainThread(new StartDialogTask(activity), 1000L);
                return;
            }
            if (!isAgreed()) {
                if (listener != null) {
                    listener.onRefuse();
                }
                return;
            }
            if (listener == null) {
                return;
            }
        } else if (listener == null) {
            return;
        }
        listener.onAccept();
    }

    /**
     * The dialog is marked as showing only after show returns. PolicyDialogCallback removes the
     * hook installed first, but only on agreement.
     */
    public static void showPolicyDialog(Activity activity, PrivacyPolicyEndListener endListener) {
        WifiInfoHook.hookConnectionInfo(activity);
        AnalyticsManager.getInstance().trackEvent("show_privacy_policy");

        PrivacyPolicyInfo info = new PrivacyPolicyInfo();
        info.setUserProtocolUrl(ZeusSDK.getInstance().getUserProtocolUrl());
        info.setPrivacyPolicyUrl(ZeusSDK.getInstance().getPrivacyPolicyUrl());
        info.setCompanyName(ZeusSDK.getInstance().getCompanyName());
        info.setShowCancel(false);

        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity, info);
        dialog.setCallback(new PolicyDialogCallback(activity, endListener));
        dialog.show();

        dialogShowing = true;
    }

    private static void showWebPage(Activity activity, String url) {
        if (activity != null) {
            new WebDialog(activity).setUrl(url).show();
        }
    }

    public static void showChildUserProtocolDetail(Activity activity) {
        showWebPage(activity, ZeusSDK.getInstance().getChildUserProtocolUrl());
    }

    public static void showPrivacyPolicyDetail(Activity activity) {
        showWebPage(activity, ZeusSDK.getInstance().getPrivacyPolicyUrl());
    }

    /**
     * Persists only and leaves isAgreed's in-memory value untouched, so a false written after a
     * true read takes effect only in a new process.
     */
    public static void saveAgreeState(boolean agree) {
        ZeusCache.getInstance().saveBoolean("core_privacy_policy_is_agree", agree);
    }

    /**
     * Each call adds another listener instance, and each instance schedules its own ShowPolicyTask
     * on resume.
     */
    public static void registerLifecycleListener() {
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new PolicyLifecycleListener());
    }

    public static void showThirdSdkDetail(Activity activity) {
        showWebPage(activity, ZeusSDK.getInstance().getThirdSdkDetailUrl());
    }

    public static void setCustomPolicy(boolean isCustom) {
        LogUtils.d(TAG, "[setIsCustomPolicy] " + isCustom);
        customPolicy = isCustom;
    }

    public static void showUserInfoListDetail(Activity activity) {
        showWebPage(activity, ZeusSDK.getInstance().getUserInfoListDetailUrl());
    }

    /**
     * Called by PolicyDialogCallback on both answers, before the queued listeners.
     */
    public interface PrivacyPolicyEndListener {
        void OnPrivacyPolicyEnd();
    }

    public static boolean isAgreed() {
        // Starts true so that a cached agreement is returned without reading storage. Until then
        // each call reads ZeusCache, and a false result is not cached, so a later
        // saveAgreeState(true) is seen.
        boolean agree = true;
        // Once agreement is read as true it is remembered for the process lifetime
        if (!agreeCached) {
            agree = ZeusCache.getInstance().getBoolean("core_privacy_policy_is_agree");
            if (agree) {
                agreeCached = true;
            }
        }
        LogUtils.d(TAG, "[is agree privacy policy] " + agree);
        return agree;
    }

    public static void showUserProtocolDetail(Activity activity) {
        showWebPage(activity, ZeusSDK.getInstance().getUserProtocolUrl());
    }

    public static boolean isCustomPolicy() {
        LogUtils.d(TAG, "[isIsCustomPolicy] " + customPolicy);
        return customPolicy;
    }

    /**
     * Post-consent initialisation, the one privacy-agree fan-out, runs at most once per process,
     * whether reached from the start, setAgreePolicy, PrivacyPolicyCallback or ZeusSDK's
     * wrapper. The SDK's components and services are notified before the user session, network
     * check, payment and anti-addiction start. An agreement given before ZeusPlatform.init has
     * created the services waits for the start, whose privacy step asks again and finds it.
     */
    public static void initAfterAgree() {
        // The flag is set before any notification, so a nested call from inside these steps
        // returns at once. While the core is uninitialised nothing is flagged, and a later call
        // still runs everything.
        if (!agreeHandled && CoreInitializer.isZeusInitialized()) {
            agreeHandled = true;

            PrivacyAgreeDispatcher.onPrivacyAgree(ZeusSDK.getInstance().getContext());
            AnalyticsManager.getInstance().onPrivacyPolicyAgree();
            AnalyticsPrivacyHelper.onPrivacyAgree();
            ServiceRegistry.getInstance().onPrivacyPolicyAgree();

            UserSession.init();
            NetworkUtils.startNetCheckTimer();
            PayInitializer.onPrivacyPolicyAgree();
            IndulgenceManager.init();

            // Activity state tracking runs only in debug mode.
            if (ZeusSDK.getInstance().isDebugMode()) {
                ActivityStateTracker.track(ZeusPlatform.getInstance().getActivity());
            }
        }
    }

    /**
     * Example: with the key absent the result is true, and with the key stored true the result is
     * true. With the key stored false, agreement is saved and the result is false, so
     * requestPolicy then accepts. When already agreed the result is always false.
     */
    private static boolean shouldShowPolicy() {
        boolean canShow = false;
        if (!isAgreed()) {
            // When storage disables the dialog, agreement is assumed
            if (!ZeusStorageManager.getInstance().containsKey("privacy_policy_show") ||
                    ZeusStorageManager.getInstance().getBoolean("privacy_policy_show")) {
                canShow = true;
                LogUtils.d(TAG, "[can show privacy policy] " + canShow);
            } else {
                saveAgreeState(true);
            }
        }
        return canShow;
    }
}
