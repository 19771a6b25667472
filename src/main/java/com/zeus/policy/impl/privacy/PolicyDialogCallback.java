/*
 * Receives the user's answer from the privacy dialog and settles every waiter. It clears the
 * showing flag, persists the answer, notifies the end listener, then notifies each queued listener
 * in the order they were added, and empties the queue. A refusal also finishes the activity and
 * exits the app.
 */
package com.zeus.policy.impl.privacy;

import android.app.Activity;
import android.os.Build;

import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.policy.api.OnPrivacyPolicyListener;
import com.zeus.policy.impl.privacy.dialog.PolicyDialogBase;
import com.zeus.policy.impl.wifi.WifiInfoHook;

final class PolicyDialogCallback implements PolicyDialogBase.DialogCallback {

    final Activity activity;
    final PrivacyPolicyManager.PrivacyPolicyEndListener listener;

    PolicyDialogCallback(Activity activity, PrivacyPolicyManager.PrivacyPolicyEndListener endListener) {
        this.activity = activity;
        this.listener = endListener;
    }

    @Override
    public void onAgree() {
        // Removes the hook that showPolicyDialog installed when it opened the dialog.
        WifiInfoHook.unhookConnectionInfo(activity);
        PrivacyPolicyManager.dialogShowing = false;

        // Saved before any listener runs, so a listener that calls isAgreed or requestPolicy sees
        // the agreement. It then gets onAccept directly instead of being added to the list being
        // iterated.
        PrivacyPolicyManager.saveAgreeState(true);

        AnalyticsManager.getInstance().trackEvent("agree_privacy_policy");

        if (listener != null) {
            listener.OnPrivacyPolicyEnd();
        }
        if (PrivacyPolicyManager.pendingListeners != null) {
            for (OnPrivacyPolicyListener pendingListener : PrivacyPolicyManager.pendingListeners) {
                pendingListener.onAccept();
            }
            PrivacyPolicyManager.pendingListeners.clear();
        }
    }

    @Override
    public void onDisagree() {
        PrivacyPolicyManager.dialogShowing = false;

        PrivacyPolicyManager.saveAgreeState(false);

        if (listener != null) {
            listener.OnPrivacyPolicyEnd();
        }
        if (PrivacyPolicyManager.pendingListeners != null) {
            for (OnPrivacyPolicyListener pendingListener : PrivacyPolicyManager.pendingListeners) {
                pendingListener.onRefuse();
            }
            PrivacyPolicyManager.pendingListeners.clear();
        }
        // Activity.isDestroyed exists only from API 17. On older versions the activity is not
        // finished here, but exitApp still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity != null && !activity.isDestroyed()) {
                activity.finish();
            }
        }
        // Refusing the policy closes the app
        AppUtils.exitApp();
    }
}
