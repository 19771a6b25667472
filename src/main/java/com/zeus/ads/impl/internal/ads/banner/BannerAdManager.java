/*
 * Shows one banner at a time. show runs the guard checks, destroys the previous banner, asks the
 * first banner-capable plugin for a banner or else a native banner, and places it in a new
 * FrameLayout added over the activity's content view. The shared Callback reports each event and
 * forwards it to the listener given to setAdListener. The activity holding the banner is
 * remembered, so onActivityDestroyed tears it down only for that activity.
 */
package com.zeus.ads.impl.internal.ads.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.ads.api.ZeusAdsCode;
import com.zeus.ads.api.banner.BannerGravity;
import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.impl.core.AdsRuntime;
import com.zeus.ads.impl.internal.ads.AdCallback;
import com.zeus.ads.impl.internal.ads.AdSdkManager;

/**
 * 描述：横幅广告管理。在 Activity 内容区顶部或底部放一个容器，插件的横幅显示在里面。
 */
public class BannerAdManager {
    private static volatile BannerAdManager instance;

    private IBannerAdListener listener;
    private IBannerAd banner;
    private FrameLayout container;
    /**
     * This is the activity whose content view holds container; onActivityDestroyed compares
     * against it by identity.
     */
    private Activity bannerActivity;
    private final Callback callback = new Callback();

    private BannerAdManager() {
    }

    public static BannerAdManager getInstance() {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, BannerGravity gravity, String scene) {
        // The show is recorded before the checks, so every early return below is answered to the
        // game with the scene of this call.
        callback.callShow(scene);
        IAdPlugin plugin = AdSdkManager.getInstance().getPlugin(AdType.BANNER);
        if (AdsRuntime.getInstance().isBlockAd()) {
            callback.onAdError(ZeusAdsCode.CODE_BANNER_ERROR, "ad is blocked");
            return;
        } else if (activity == null) {
            callback.onAdError(ZeusAdsCode.CODE_BANNER_CONTEXT_NULL, "activity is null");
            return;
        } else if (plugin == null) {
            callback.onAdError(ZeusAdsCode.CODE_BANNER_ERROR, "no ad plugin for banner");
            return;
        }
        // This runs only after the checks pass; a blocked or failed call keeps the banner already
        // shown.
        destroy();
        String posId = AdSdkManager.getInstance().getParam(plugin.getAdPlatform(), IAdPlugin.Param.KEY_BANNER_ID);
        if (TextUtils.isEmpty(posId)) {
            callback.onAdError(ZeusAdsCode.CODE_BANNER_ID_NULL, "banner ad id is null");
            return;
        }
        banner = plugin.getBannerAd(activity, posId);
        if (banner == null) {
            // A plugin without a plain banner is asked for a native banner at the same position
            // id.
            banner = plugin.getNativeBannerAd(activity, posId);
        }
        if (banner == null) {
            callback.onAdError(ZeusAdsCode.CODE_BANNER_ERROR, "banner ad is null");
            return;
        }
        container = new FrameLayout(activity);
        // The container is full width with its own height; TOP pins it to the top and any other
        // gravity, including null, pins it to the bottom, both centred horizontally.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, (gravity == BannerGravity.TOP ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, params);
        bannerActivity = activity;
        banner.setAdListener(callback);
        banner.setAdScene(scene);
        // This is set before banner.show so the banner's first load callback is counted as this
        // request's result.
        callback.requestThroughListener(plugin, posId, scene);
        banner.show(activity, container, scene);
    }

    public void hide() {
        if (banner != null) {
            banner.hide();
            // hide keeps the banner and container; the next show destroys them and builds new
            // ones.
            container.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
        // The container is detached from whatever parent it has, then dropped even if it was never
        // attached.
        if (container != null && container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        container = null;
        bannerActivity = null;
    }

    public void onActivityDestroyed(Activity activity) {
        if (activity == bannerActivity) {
            destroy();
        }
    }

    private class Callback extends AdCallback implements IBannerAdListener {
        Callback() {
            super(AdType.BANNER);
        }

        @Override
        protected IAdListener target() {
            return listener;
        }
    }
}
