/*
 * Keeps PrivacyPolicyManager.resumed in step with pause and resume, and 500 ms after each resume
 * runs ShowPolicyTask to re-request a dialog that is still unanswered.
 */
package com.zeus.policy.impl.privacy;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

final class PolicyLifecycleListener extends ActivityLifecycleAdapter {

    @Override
    public void onPause() {
        PrivacyPolicyManager.resumed = false;
    }

    @Override
    public void onResume() {
        PrivacyPolicyManager.resumed = true;
        ZeusSDK.getInstance().runOnMainThread(new ShowPolicyTask(this), 500L);
    }
}
