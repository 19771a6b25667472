/*
 * Acceptance callback created by PrivacyPolicyRunnable: it notifies the app's init listener if one
 * is set, then runs the policy manager's post-agreement initialization. Refusal does nothing here.
 */
package com.zeus.core.impl;

import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.api.OnPrivacyPolicyListener;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;

class PrivacyPolicyAcceptListener implements OnPrivacyPolicyListener {
    final PrivacyPolicyRunnable owner;

    PrivacyPolicyAcceptListener(PrivacyPolicyRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAccept() {
        LogUtils.d(ZeusPlatformImpl.TAG, "[showPrivacyPolicy onAccept] ");
        // Read at callback time, so it is whatever listener the latest init run stored.
        OnZeusInitListener initListener = ZeusPlatformImpl.sOnZeusInitListener;
        if (initListener != null) {
            initListener.onPrivacyPolicyAccept();
        }
        PrivacyPolicyManager.initAfterAgree();
    }

    @Override
    public void onRefuse() {
    }
}
