package com.zeus.ads.impl.analytics.api.entity;

/**
 * 广告事件名称
 */
public interface AdsEventName {

     // 游戏广告按钮展示
     String GAME_REWARD_BUTTON_SHOE = "game_reward_button_show";

     // 游戏广告按钮点击
     String GAME_REWARD_BUTTON_CLICK = "game_reward_button_click";

     // 游戏加载广告
     String GAME_LOAD_AD = "game_load_ad";

     // 游戏加载广告成功
     String GAME_LOAD_AD_SUCCESS = "game_load_ad_success";

     // 游戏加载广告失败
     String GAME_LOAD_AD_FAILED = "game_load_ad_failed";

     // SDK请求广告
     String SDK_REQUEST_AD = "sdk_request_ad";

     // SDK请求广告成功
     String SDK_REQUEST_AD_SUCCESS = "sdk_request_ad_success";

     // SDK请求广告失败
     String SDK_REQUEST_AD_FAILED = "sdk_request_ad_failed";

     // SDK显示广告
     String CALL_SHOW_AD = "call_show_ad";

     // 广告展示
     String SHOW_AD = "show_ad";

     // 广告点击
     String CLICK_AD = "click_ad";

     // 广告播放完成
     String PLAY_FINISH = "play_finish";

     // 广告奖励
     String AD_REWARD = "ad_reward";

     // 广告奖励通知发放完成
     String AD_REWARD_COMPLETE = "ad_reward_complete";
}
