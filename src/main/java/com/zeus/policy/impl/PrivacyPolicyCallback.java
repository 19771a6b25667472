/*
 * Adapts a caller's OnPrivacyPolicyListener for the custom-policy flow. Both answers are logged
 * and passed on when a listener was given, and acceptance then runs the post-consent
 * initialisation.
 */
package com.zeus.policy.impl;

import com.zeus.log.api.LogUtils;
import com.zeus.policy.api.OnPrivacyPolicyListener;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;

class PrivacyPolicyCallback implements OnPrivacyPolicyListener {

    final ZeusPrivacyPolicyImpl policyImpl;
    final OnPrivacyPolicyListener listener;

    PrivacyPolicyCallback(ZeusPrivacyPolicyImpl policyImpl, OnPrivacyPolicyListener listener) {
        this.policyImpl = policyImpl;
        this.listener = listener;
    }

    @Override
    public void onAccept() {
        LogUtils.d(ZeusPrivacyPolicyImpl.TAG, "[showCustomPrivacyPolicy onAccept] ");
        if (listener != null) {
            listener.onAccept();
        }
        // Runs after the caller's onAccept, so the caller hears of acceptance before the SDK
        // services start. initAfterAgree ignores repeat calls.
        PrivacyPolicyManager.initAfterAgree();
    }

    @Override
    public void onRefuse() {
        LogUtils.d(ZeusPrivacyPolicyImpl.TAG, "[showCustomPrivacyPolicy onRefuse] ");
        if (listener != null) {
            listener.onRefuse();
        }
    }
}
