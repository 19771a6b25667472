/*
 * Contract shared by the ZeusAds facade and the implementation it loads; ZeusAds both implements
 * it and forwards each call to another IZeusAds object.
 */
package com.zeus.ads.api;

import android.app.Activity;
import android.content.Context;

import com.zeus.ads.api.plugin.OnAdRewardListener;

public interface IZeusAds {

    void init(Activity activity);

    void setBlockAd(boolean blockAd);
    void setBlockAd(boolean blockAd, boolean isBlockSplashAd);
    void gameUiShow(String info);
    void gameUiClick(String info);


    // 设置广告奖励监听器
    void setOnAdRewardListener(OnAdRewardListener listener);

    // 判断显示广告
    boolean showAdTip();
    void reportAdRewardComplete(String data);

    boolean isIncludeAd();
    Activity getActivity();
    Context getContext();

    /**
     * ZeusAds returns 0 for both amounts when no implementation is loaded.
     */
    float getPayAmount();
    float getNoAdAmount();

    void destroy();

    int getZeusAdsSdkVersionCode();
    String getZeusAdsSdkVersionName();
}
