/*
 * Mirrors activity pause and resume into IndulgenceManager.resumed. On each resume it also posts a
 * GameResumeCheck with a delay argument of 1000 to re-show a held-back dialog.
 */
package com.zeus.indulgence.impl.support;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

final class ResumeLifecycle extends ActivityLifecycleAdapter {
    @Override
    public void onPause() {
        IndulgenceManager.resumed = false;
    }

    @Override
    public void onResume() {
        IndulgenceManager.resumed = true;
        ZeusSDK.getInstance().runOnMainThread(new GameResumeCheck(this), 1000);
    }
}
