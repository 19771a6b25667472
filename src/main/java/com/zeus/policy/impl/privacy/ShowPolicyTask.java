/*
 * Re-requests the policy dialog after a resume while one is still marked as showing.
 */
package com.zeus.policy.impl.privacy;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.utils.AppUtils;

class ShowPolicyTask implements Runnable {

    final PolicyLifecycleListener lifecycleListener;

    ShowPolicyTask(PolicyLifecycleListener listener) {
        lifecycleListener = listener;
    }

    @Override
    public void run() {
        // All three are checked after the delay, so a pause within it skips the run. Clearing the
        // flag lets requestPolicy schedule a new launch, and queued listeners keep waiting.
        if (PrivacyPolicyManager.dialogShowing &&
                AppUtils.isGameActivity() &&
                PrivacyPolicyManager.resumed) {
            PrivacyPolicyManager.dialogShowing = false;
            PrivacyPolicyManager.requestPolicy(
                    ZeusPlatform.getInstance().getActivity(),
                    null
            );
        }
    }
}
