/*
 * Translates an AdsEventInfo into the analytics layer's AdEvent and hands it to
 * ZeusAnalyticsManager. reportAdEvent logs the incoming event and drops it if it is null or has no
 * name. It then maps the internal event name to the reported name and stops if the name is
 * unknown. Otherwise it copies the fields across, turning adType plus isReward into a type string
 * and adPlat into its value, and fills a missing SDK version from AdSdkVersionHelper.
 */
package com.zeus.ads.impl.event;

import android.text.TextUtils;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.impl.analytics.api.entity.AdsEventName;
import com.zeus.ads.impl.core.platform.sdk.AdSdkVersionHelper;
import com.zeus.analytics.impl.ifc.ZeusAnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.log.api.LogUtils;

/**
 * 游戏广告事件上报类
 */
public class AdEventReporter {

    private static final String TAG = AdEventReporter.class.getName();

    /**
     * 发送游戏广告事件
     */
    public static void reportAdEvent(AdsEventInfo eventInfo) {
        // Logged before the null check, so even a null event appears as "[ad event] null".
        LogUtils.d(TAG, "[ad event] " + eventInfo);
        // The emptiness check also keeps a null name out of the String switch, which would throw
        // NullPointerException.
        if (eventInfo != null && !TextUtils.isEmpty(eventInfo.eventName)) {
            String adEvent = null;
            // Most names pass through unchanged; the button and SDK request events are shortened,
            // for example "sdk_request_ad_failed" becomes "sdk_req_ad_failed". A name not listed
            // leaves adEvent null.
            switch (eventInfo.eventName) {
                 // 游戏广告按钮展示
                 case AdsEventName.GAME_REWARD_BUTTON_SHOE:
                    adEvent = "game_rv_btn_show";
                    break;
                 // 游戏广告按钮点击
                 case AdsEventName.GAME_REWARD_BUTTON_CLICK:
                    adEvent = "game_rv_btn_click";
                    break;
                 // 游戏加载广告
                 case AdsEventName.GAME_LOAD_AD:
                     adEvent = "game_load_ad";
                    break;
                 // 游戏加载广告成功
                 case AdsEventName.GAME_LOAD_AD_SUCCESS:
                    adEvent = "game_load_ad_success";
                    break;
                 // 游戏加载广告失败
                 case AdsEventName.GAME_LOAD_AD_FAILED:
                    adEvent = "game_load_ad_failed";
                    break;
                 // SDK请求广告
                 case AdsEventName.SDK_REQUEST_AD:
                    adEvent = "sdk_req_ad";
                    break;
                 // SDK请求广告成功
                 case AdsEventName.SDK_REQUEST_AD_SUCCESS:
                    adEvent = "sdk_req_ad_success";
                    break;
                 // SDK请求广告失败
                 case AdsEventName.SDK_REQUEST_AD_FAILED:
                    adEvent = "sdk_req_ad_failed";
                    break;
                 // SDK显示广告
                 case AdsEventName.CALL_SHOW_AD:
                    adEvent = "call_show_ad";
                    break;
                 // 广告展示
                 case AdsEventName.SHOW_AD:
                    adEvent = "show_ad";
                    break;
                 // 广告点击
                 case AdsEventName.CLICK_AD:
                    adEvent = "click_ad";
                    break;
                 // 广告播放完成
                 case AdsEventName.PLAY_FINISH:
                    adEvent = "play_finish";
                    break;
                 // 广告奖励
                 case AdsEventName.AD_REWARD:
                    adEvent = "ad_reward";
                    break;
                 // 广告奖励通知发放完成
                 case AdsEventName.AD_REWARD_COMPLETE:
                    adEvent = "ad_reward_complete";
                    break;
            }
            // An unknown event name ends here with nothing sent, leaving only the debug log above
            // as a trace.
            if (!TextUtils.isEmpty(adEvent)) {
                AdEvent event = new AdEvent();
                event.setAdEvent(adEvent);
                event.setAdScene(eventInfo.scene);
                // isReward only changes the three interstitial kinds; a null adType yields null,
                // which the next line turns into an empty string.
                String adType = getAdTypeName(eventInfo.adType, eventInfo.isReward);
                event.setAdType(TextUtils.isEmpty(adType) ? "" : adType);
                AdPlatform adPlatform = eventInfo.adPlat;
                // A missing platform is sent as an empty string rather than null.
                event.setAdPlat(adPlatform != null ? adPlatform.getValue() : "");
                // Position, source, show id and bidding fields are copied as given, nulls
                // included.
                event.setAdPosId(eventInfo.adPosId);
                event.setAdSourcePlat(eventInfo.adSourcePlat);
                event.setAdSourcePosId(eventInfo.adSourcePosId);
                event.setAdExtraPosId(eventInfo.adExtraPosId);
                event.setAdShowId(eventInfo.adShowId);
                event.setIsBiddingAd(eventInfo.isBiddingAd);
                String adSdkVersion = eventInfo.adSdkVersion;
                // An explicit version wins; otherwise the version is looked up from the platform,
                // which may itself be null here.
                event.setAdSdkVersion(TextUtils.isEmpty(adSdkVersion) ? AdSdkVersionHelper.getAdSdkVersion(eventInfo.adPlat) : adSdkVersion);
                event.setMsg(eventInfo.msg);
                event.setCurrency(eventInfo.currency);
                // Revenue and ecpm default to 0 when never set, so a zero value cannot be told
                // apart from a missing one.
                event.setRevenue(eventInfo.revenue);
                event.setEcpm(eventInfo.ecpm);
                // Hands the event off to the analytics manager; nothing is returned or checked
                // here.
                ZeusAnalyticsManager.adEvent(event);
            }
        }
    }

    /**
     * Builds the reported ad type string. It returns null only for a null adType, and a type not
     * handled below stays "unknown". For example, INTERSTITIAL with isReward true gives
     * "rewardInterstitial", while VIDEO gives "video" whatever isReward is.
     */
    private static String getAdTypeName(AdType adType, boolean isReward) {
        String adTypeValue = null;
        if (adType != null) {
            adTypeValue = "unknown"; // 未知广告
            switch (adType) {
                case SPLASH:
                    adTypeValue = "splash"; // 开屏
                    break;
                case NATIVE_SPLASH:
                    adTypeValue = "nativeSplash"; // 自渲染开屏
                    break;
                case BANNER:
                    adTypeValue = "banner"; // 横幅
                    break;
                case NATIVE_BANNER:
                    adTypeValue = "nativeBanner"; // 自渲染横幅
                    break;
                case INTERSTITIAL:
                    adTypeValue = isReward ? "rewardInterstitial" : "interstitial"; // 插屏
                    break;
                case NATIVE_INTERSTITIAL:
                    adTypeValue = isReward ? "rewardNativeInterstitial" : "nativeInterstitial"; // 自渲染插屏
                    break;
                case FULLSCREEN_VIDEO:
                    adTypeValue = isReward ? "rewardInterstitialVideo" : "interstitialVideo"; // 插全屏视频
                    break;
                case VIDEO:
                    adTypeValue = "video"; // 激励视频
                    break;
                case NATIVE:
                    adTypeValue = "native"; // 自渲染
                    break;
                case NATIVE_ICON:
                    adTypeValue = "nativeIcon"; // 自渲染ICON广告
                    break;
                case EXIT:
                    adTypeValue = "exit"; // 退出界面
                    break;
            }
        }
        return adTypeValue;
    }
}
