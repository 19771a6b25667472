/*
 * Runnable posted 200 ms after an ad close; it arms the splash activity's jump flag and advances
 * at once if the activity is resumed.
 */
package com.zeus.ads.impl.api.activity;

class AdCloseJumpTask implements Runnable {
    final SplashAdActivity.SplashAdListener listener;

    AdCloseJumpTask(SplashAdActivity.SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.mCanJump = true;
        if (listener.activity.mOnResume) {
            listener.activity.next();
        }
    }
}
