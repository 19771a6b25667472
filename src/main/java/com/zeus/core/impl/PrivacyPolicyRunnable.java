/*
 * Runs after the init delay. It registers the policy manager's lifecycle listener, then requests
 * the privacy policy for the init activity. A custom policy that is not yet agreed skips the
 * request.
 */
package com.zeus.core.impl;

import com.zeus.log.api.LogUtils;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;

class PrivacyPolicyRunnable implements Runnable {
    final InitRunnable owner;

    PrivacyPolicyRunnable(InitRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Once per process, as this runnable is: re-shows an unanswered dialog on resume.
        PrivacyPolicyManager.registerLifecycleListener();
        // 如果是开发者定制隐私协议页面且尚未同意，则不触发默认隐私处理流程
        if (!PrivacyPolicyManager.isCustomPolicy() || PrivacyPolicyManager.isAgreed()) {
            LogUtils.d(ZeusPlatformImpl.TAG, "[showPrivacyPolicy] ");
            // The activity is the one captured by the owning InitRunnable.
            PrivacyPolicyManager.requestPolicy(owner.activity, new PrivacyPolicyAcceptListener(this));
        }
    }
}
