/*
 * Wraps every ad event a plugin raises: it records the event with ZeusAdsAnalytics and
 * ZeusAdsDebugLog, then hands it to whatever listener target() returns at that moment. Managers
 * call callShow when a show starts and request when a load starts; these set the scene, platform
 * and position id that later reports carry. A load result arrives either through the
 * OnAdLoadListener built by loadListener or, after requestThroughListener, through the next
 * onAdLoaded or onAdError, which the pending listenerRequest intercepts once.
 */
package com.zeus.ads.impl.internal.ads;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.impl.analytics.api.entity.AdsEventName;
import com.zeus.ads.impl.api.ZeusAdsDebugLog;
import com.zeus.ads.impl.core.AdsRuntime;

/**
 * 描述：插件广告的回调包装。每个事件先上报（ZeusAdsAnalytics、ZeusAdsDebugLog），再交给游戏当时设置的监听。
 */
public abstract class AdCallback implements IAdListener {
    final AdType adType;
    /**
     * platform and posId are set by request and kept until the next request, so show, click and
     * finish reports name the last requested ad.
     */
    AdPlatform platform;
    String posId;
    /**
     * Scene of the latest callShow; reports made without their own scene use it.
     */
    protected String scene;
    /**
     * Copied into every report.
     */
    protected boolean isReward;
    /**
     * One-shot load result waiting for the ad listener's next onAdLoaded or onAdError; callShow
     * clears it.
     */
    private OnAdLoadListener listenerRequest;

    protected AdCallback(AdType adType) {
        this.adType = adType;
    }

    /**
     * The game's listener at the time of the event; it may be set after a pre-cache started.
     */
    protected abstract IAdListener target();

    private void report(String eventName, String msg) {
        report(eventName, scene, msg);
    }

    private void report(String eventName, String scene, String msg) {
        AdsEventInfo info = new AdsEventInfo();
        info.eventName = eventName;
        info.adType = adType;
        info.adPlat = platform;
        info.adPosId = posId;
        info.scene = scene;
        info.isReward = isReward;
        info.msg = msg;
        ZeusAdsAnalytics.adEvent(info);
    }

    /**
     * scene: that of the loadAndShow that makes the request, null for a plain load.
     */
    public void request(IAdPlugin plugin, String posId, String scene) {
        this.platform = plugin.getAdPlatform();
        this.posId = posId;
        // The request is reported with the scene passed in, not the scene field, so a plain
        // pre-cache load reports a null scene.
        report(AdsEventName.SDK_REQUEST_AD, scene, null);
        ZeusAdsDebugLog.onRequest(adType, scene);
    }

    /**
     * Banner and splash load through the ad's own listener: its next onAdLoaded or onAdError
     * answers this request.
     */
    public void requestThroughListener(IAdPlugin plugin, String posId, String scene) {
        request(plugin, posId, scene);
        // notify is true, so the intercepted result is reported and still reaches the game.
        listenerRequest = loadListener(true, scene, null);
    }

    public void callShow(String scene) {
        this.scene = scene;
        // Clearing it here means errors raised by a manager's checks right after callShow go to
        // the game directly rather than being taken as a load result.
        listenerRequest = null;
        report(AdsEventName.CALL_SHOW_AD, null);
        ZeusAdsDebugLog.callShow(adType, scene);
    }

    /**
     * Load result of one request, reported with its scene. notify=false (a pre-cache) keeps it
     * from the game; next runs after a good load (loadAndShow).
     */
    public OnAdLoadListener loadListener(final boolean notify, final String scene, final Runnable next) {
        // For example, loadAndShow builds loadListener(true, scene, next): on success it reports
        // SDK_REQUEST_AD_SUCCESS, sends onAdLoaded to the game, then runs next to show; on failure
        // it reports SDK_REQUEST_AD_FAILED with the message, sends onAdError, and next never runs.
        return new OnAdLoadListener() {
            @Override
            public void onAdLoaded() {
                report(AdsEventName.SDK_REQUEST_AD_SUCCESS, scene, null);
                if (notify) {
                    AdCallback.this.onAdLoaded();
                } else {
                    ZeusAdsDebugLog.onLoaded(adType, scene);
                }
                if (next != null) {
                    next.run();
                }
            }

            @Override
            public void onAdError(int code, String message) {
                report(AdsEventName.SDK_REQUEST_AD_FAILED, scene, message);
                if (notify) {
                    AdCallback.this.onAdError(code, message);
                } else {
                    ZeusAdsDebugLog.onFailed(adType, scene, code, message);
                }
            }
        };
    }

    @Override
    public void onAdLoaded() {
        if (listenerRequest != null) {
            // The field is cleared before the call, so the forwarded onAdLoaded re-enters this
            // method with no pending request and reaches the debug log and the game exactly once.
            OnAdLoadListener request = listenerRequest;
            listenerRequest = null;
            request.onAdLoaded();
            return;
        }
        ZeusAdsDebugLog.onLoaded(adType, scene);
        if (target() != null) {
            target().onAdLoaded();
        }
    }

    @Override
    public void onAdError(int code, String message) {
        if (listenerRequest != null) {
            OnAdLoadListener request = listenerRequest;
            listenerRequest = null;
            request.onAdError(code, message);
            return;
        }
        // Errors outside a pending request, such as failed manager checks, are logged to
        // ZeusAdsDebugLog but never sent to ZeusAdsAnalytics.
        ZeusAdsDebugLog.onFailed(adType, scene, code, message);
        if (target() != null) {
            target().onAdError(code, message);
        }
    }

    @Override
    public void onAdShow(AdPlatform platform, String adId) {
        report(AdsEventName.SHOW_AD, null);
        ZeusAdsDebugLog.onShow(adType, scene);
        if (target() != null) {
            target().onAdShow(platform, adId);
        }
    }

    @Override
    public void onAdClick(AdPlatform platform, String adId) {
        report(AdsEventName.CLICK_AD, null);
        ZeusAdsDebugLog.onClick(adType, scene);
        if (target() != null) {
            target().onAdClick(platform, adId);
        }
    }

    @Override
    public void onAdClose(AdPlatform platform, String adId) {
        // Closing is only forwarded; nothing is reported or logged.
        if (target() != null) {
            target().onAdClose(platform, adId);
        }
    }

    protected void videoFinished() {
        report(AdsEventName.PLAY_FINISH, null);
        ZeusAdsDebugLog.onFinish(adType, scene);
    }

    /**
     * Reports the reward and tells the game's global OnAdRewardListener, rewardType naming the
     * ad type.
     */
    protected void rewarded(String rewardType) {
        report(AdsEventName.AD_REWARD, null);
        ZeusAdsDebugLog.onReward(adType, scene);
        // The reward goes to the runtime rather than to target(), so it does not depend on a
        // per-type listener being set.
        AdsRuntime.getInstance().notifyAdReward(rewardType);
    }

    protected void rewardFailed() {
        ZeusAdsDebugLog.onRewardFailed(adType, scene);
    }
}
