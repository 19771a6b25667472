/*
 * Full-screen video ad contract where the scene is set separately and load reports its result to
 * an OnAdLoadListener rather than taking an activity.
 */
package com.zeus.ads.api.fullscreenvideo;

import android.app.Activity;

import com.zeus.ads.api.plugin.OnAdLoadListener;

public interface IFullScreenVideoAd {

    void setAdListener(IFullScreenVideoAdListener listener);

    void setAdScene(String adScene);

    boolean isReady();

    void load(OnAdLoadListener listener);

    void show(Activity activity, String adScene);

    void destroy();
}
