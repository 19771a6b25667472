/*
 * Contract that both the reward video facade and its resolved delegate implement, so the facade
 * can forward each call one to one.
 */
package com.zeus.ads.api.reward;

import android.app.Activity;

public interface IZeusRewardVideoAd {

    /**开始加载广告*/
    void load(Activity activity);

    /**广告是否已加载好*/
    boolean isReady();

    /**展示广告*/
    void show(Activity activity, String scene);

    /**加载并展示广告*/
    void loadAndShow(Activity activity, String scene);

    /**设置广告的回调*/
    void setAdListener(IRewardVideoAdListener adListener);

    /**销毁广告*/
    void destroy();
}
