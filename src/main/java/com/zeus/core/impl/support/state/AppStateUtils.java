/*
 * Answers two questions: foreground reads the forwarded resumed flag, while running checks only
 * the platform's Activity.
 */
package com.zeus.core.impl.support.state;

import android.app.Activity;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.state.ActivityStateTracker;

public class AppStateUtils {

    /**
     * True while the game's Activity is resumed.
     */
    public static boolean isAppForeground() {
        return ActivityStateTracker.isResumed();
    }

    /**
     * True once the game's Activity is known and while it is neither finishing nor destroyed.
     */
    public static boolean isGameRunning() {
        Activity activity = ZeusPlatform.getInstance().getActivity();
        // Can be true while the game is in the background, since resumed state is not looked at.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
