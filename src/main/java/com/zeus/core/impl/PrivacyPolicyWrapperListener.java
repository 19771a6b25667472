/*
 * Wraps a caller's privacy-policy listener. Acceptance first runs the manager's post-agreement
 * initialization and then forwards to the caller; refusal is forwarded unchanged. A null caller
 * listener is allowed and only skips forwarding.
 */
package com.zeus.core.impl;

import android.app.Activity;

import com.zeus.policy.api.OnPrivacyPolicyListener;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;

class PrivacyPolicyWrapperListener implements OnPrivacyPolicyListener {
    final ZeusSDK sdk;
    final Activity activity;
    final OnPrivacyPolicyListener listener;

    PrivacyPolicyWrapperListener(ZeusSDK sdk, Activity activity, OnPrivacyPolicyListener listener) {
        this.sdk = sdk;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAccept() {
        // Runs before the caller is notified, so the caller's onAccept sees this setup already
        // done.
        PrivacyPolicyManager.initAfterAgree();

        if (listener != null) {
            listener.onAccept();
        }
    }

    @Override
    public void onRefuse() {
        if (listener != null) {
            listener.onRefuse();
        }
    }
}
