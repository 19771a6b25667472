/*
 * Runnable posted from onResume that retries a deferred onAccept, clearing mContinueShow first,
 * only if the activity is still resumed.
 */
package com.zeus.ads.impl.api.activity;

class ContinueShowTask implements Runnable {
    final SplashAdActivity activity;

    ContinueShowTask(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mOnResume) {
            activity.mContinueShow = false;
            activity.onAccept();
        }
    }
}
