/*
 * Ads module service. init stores the context, starts the background handler thread, runs device,
 * component and config setup, starts AdSdkManager and the third-party SDKs, reports events, and
 * registers ActivityLifecycleListener. Among the activity callbacks only onCreate acts: it records
 * the activity and schedules a delayed reward-video cache. onAuthSuccess runs the same cache at
 * once. The privacy-policy and personalised-ads signals go straight to AdSdkManager. destroy tears
 * down AdSdkManager, then the handler thread, then the third-party SDKs.
 */
package com.zeus.ads.impl.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zeus.ads.impl.core.AdsRuntime;
import com.zeus.ads.impl.internal.init.device.DeviceInitializer;
import com.zeus.ads.impl.internal.init.ComponentInitializer;
import com.zeus.ads.impl.internal.init.ConfigInitializer;
import com.zeus.ads.impl.internal.init.ConfigLoader;
import com.zeus.ads.impl.internal.thirdparty.ThirdPartyManager;
import com.zeus.ads.impl.internal.event.EventReporter;
import com.zeus.ads.impl.internal.event.ProcessInitializer;
import com.zeus.ads.impl.internal.ads.AdSdkManager;
import com.zeus.ads.impl.internal.ads.reward.RewardVideoAdManager;
import com.zeus.ads.impl.thread.HandlerManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.AuthCallback;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.base.PersonalizedSwitchListener;
import com.zeus.core.impl.base.PrivatePolicyCallback;
import com.zeus.core.impl.base.lifecycle.IActivityLifecycle;
import com.zeus.log.api.LogUtils;

/**
 * 描述：广告服务
 */
public class ZeusAdsService implements IService, IActivityLifecycle, PrivatePolicyCallback, AuthCallback, PersonalizedSwitchListener {
    /**
     * Fully qualified class name, also used as the log tag by ActivityLifecycleListener.
     */
    static final String TAG = ZeusAdsService.class.getName();

    @Override
    public void init(Context context) {
        // HandlerManager.post and postDelayed drop work while their handler is null, so anything
        // posted before the handler step below is lost.
        LogUtils.i(TAG, "[ZeusAdsService] init");
        //初始化上下文
        AdsRuntime.getInstance().setContext(context);
        //初始化handler
        HandlerManager.getInstance().init();
        //信息初始化
        DeviceInitializer.init(context);
        //组件初始化
        ComponentInitializer.init(context);
        //配置初始化
        ConfigInitializer.init();
        //配置加载
        ConfigLoader.load();
        //广告服务初始化
        AdSdkManager.getInstance().init(context);
        //第三方加载
        ThirdPartyManager.getInstance().init(context);
        //处理初始化
        ProcessInitializer.init();
        //事件汇报
        EventReporter.report();
        //添加 Activity 生命周期监听回调
        Application application = ZeusSDK.getInstance().getApplication();
        // When getApplication returns null nothing is registered, and the managers then never
        // receive onActivityDestroyed.
        if (application != null) {
            // Each init call registers another listener, so calling init twice makes every
            // lifecycle event log and reach the managers twice.
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
        }
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        // AdSdkManager is destroyed before the handler thread is released, and the third-party
        // SDKs are destroyed last.
        LogUtils.i(TAG, "[ZeusAdsService] destroy");
        //销毁广告
        AdSdkManager.getInstance().destroy();
        //清理资源
        HandlerManager.getInstance().release();
        //销毁第三方广告
        ThirdPartyManager.getInstance().destroy();
    }

    @Override
    public void onCreate(Activity activity) {
        // Each onCreate schedules its own DelayedAdLoader; because each one re-checks isCached
        // when it runs, one that finds a cached ad does not cache again.
        LogUtils.i(TAG, "[ZeusAdsService] onCreate");
        //更新activity
        AdsRuntime.getInstance().setActivity(activity);
        //加载广告
        ZeusSDK.getInstance().runOnMainThread(new DelayedAdLoader(this, activity), 3000L);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean onBackPressed() {
        // Always false; nothing in this service handles the back key.
        return false;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }


    /**
     * Uses the activity AdsRuntime holds from the latest onCreate rather than one passed in; the
     * isCached guard matches DelayedAdLoader, so whichever runs second skips caching if isCached
     * is already true.
     */
    @Override
    public void onAuthSuccess() {
        //去缓存广告
        if (!RewardVideoAdManager.getInstance().isCached()) {
            RewardVideoAdManager.getInstance().cacheAd(AdsRuntime.getInstance().getActivity(), true);
        }
    }

    @Override
    public void personalizedSwitch(boolean switchOn) {
        //更新个性化开关
        AdSdkManager.getInstance().setPersonalized(switchOn);
    }

    @Override
    public void onPrivacyPolicyAgree() {
        AdSdkManager.getInstance().onPrivacyPolicyAgree();
    }
}
