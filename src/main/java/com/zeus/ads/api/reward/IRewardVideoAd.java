package com.zeus.ads.api.reward;

import android.app.Activity;

import com.zeus.ads.api.plugin.OnAdLoadListener;

/**
 * 激励广告，通过监听器实现回调
 */
public interface IRewardVideoAd {
    /**
     * 加载激励视频
     *
     * @param adLoadListener 加载成功还是失败的监听
     */
    void load(OnAdLoadListener adLoadListener);

    /**
     * 判断广告是否加载成功
     *
     * @return 是否已加载 true表示Ad 已加载好，可以展示出来，false表示未加载好
     */
    boolean isReady();

    /**
     * 展示激励视频
     *
     * @param activity 展示Ad的对应的Activity
     * @param adScene  展示广告的场景ID
     */
    void show(Activity activity, String adScene);

    /**
     * 设置广告场景ID
     *
     * @param adScene 广告场景ID
     */
    void setAdScene(String adScene);

    /**
     * 设置广告监听器
     *
     * @param adListener 广告监听器
     */
    void setAdListener(IRewardVideoAdListener adListener);

    /**
     * 销毁广告
     */
    void destroy();
}
