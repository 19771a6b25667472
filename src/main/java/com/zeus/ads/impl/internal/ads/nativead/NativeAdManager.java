/*
 * Loads one native ad through the first plugin that supports the type. It shows the ad either in a
 * ViewGroup the game supplies or in a FrameLayout the manager places on the activity's content
 * view at a given rectangle. load caches the ad, show needs it ready, and loadAndShow loads first
 * when needed and shows after a successful load. The rectangle container is owned here: each
 * rectangle call replaces it and destroy removes it.
 */
package com.zeus.ads.impl.internal.ads.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.ads.api.ZeusAdsCode;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.impl.core.AdsRuntime;
import com.zeus.ads.impl.internal.ads.AdCallback;
import com.zeus.ads.impl.internal.ads.AdSdkManager;

/**
 * 描述：原生广告管理。显示在游戏给的容器里，或在 Activity 内容区的矩形 (x, y, width, height) 里。
 */
public class NativeAdManager {
    private static volatile NativeAdManager instance;

    private INativeAdListener listener;
    private INativeAd ad;
    private Activity adActivity;
    /**
     * This is set only by the rectangle variants; a game-supplied container is never stored.
     */
    private FrameLayout rectContainer;
    private final Callback callback = new Callback();

    private NativeAdManager() {
    }

    public static NativeAdManager getInstance() {
        if (instance == null) {
            synchronized (NativeAdManager.class) {
                if (instance == null) {
                    instance = new NativeAdManager();
                }
            }
        }
        return instance;
    }

    public void setAdListener(INativeAdListener listener) {
        this.listener = listener;
    }

    public void load(Activity activity) {
        load(activity, null, null);
    }

    public boolean isReady() {
        return ad != null && ad.isReady();
    }

    public void show(Activity activity, ViewGroup container, String scene) {
        callback.callShow(scene);
        // The check order is block, activity, container, then readiness; only the first failure is
        // reported.
        if (AdsRuntime.getInstance().isBlockAd()) {
            callback.onAdError(ZeusAdsCode.CODE_NATIVE_ERROR, "ad is blocked");
        } else if (activity == null) {
            callback.onAdError(ZeusAdsCode.CODE_NATIVE_CONTEXT_NULL, "activity is null");
        } else if (container == null) {
            callback.onAdError(ZeusAdsCode.CODE_NATIVE_CONTAINER_NULL, "container is null");
        } else if (!isReady()) {
            callback.onAdError(ZeusAdsCode.CODE_NATIVE_ERROR, "native ad is not ready");
        } else {
            ad.setAdScene(scene);
            ad.show(activity, container, scene);
        }
    }

    public void show(Activity activity, String scene, int x, int y, int width, int height) {
        // A null activity yields a null container, but show reports the activity error because
        // that check comes first.
        show(activity, rectContainer(activity, x, y, width, height), scene);
    }

    public void loadAndShow(final Activity activity, final ViewGroup container, final String scene) {
        if (isReady()) {
            show(activity, container, scene);
        } else {
            load(activity, scene, new Runnable() {
                @Override
                public void run() {
                    show(activity, container, scene);
                }
            });
        }
    }

    public void loadAndShow(Activity activity, String scene, int x, int y, int width, int height) {
        // The container is attached before loading and stays attached if the load fails, until
        // destroy or the next rectangle call.
        loadAndShow(activity, rectContainer(activity, x, y, width, height), scene);
    }

    public void hide() {
        if (ad != null) {
            // Only the ad is hidden; the rectangle container stays attached until destroy or the
            // next rectangle call.
            ad.hide();
        }
    }

    public void destroy() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        // The rectangle container is removed even when no ad exists.
        removeRectContainer();
        adActivity = null;
    }

    public void onActivityDestroyed(Activity activity) {
        if (activity == adActivity) {
            destroy();
        }
    }

    /**
     * A container at the rectangle on the activity's content view, replacing an earlier one;
     * null for a null activity.
     */
    private ViewGroup rectContainer(Activity activity, int x, int y, int width, int height) {
        removeRectContainer();
        if (activity == null) {
            return null;
        }
        // Width and height size the container, and x and y become left and top margins, all in
        // pixels. For example, (10, 20, 300, 250) gives a 300 by 250 box 10 from the left and 20
        // from the top of the content view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        rectContainer = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(rectContainer, params);
        return rectContainer;
    }

    private void removeRectContainer() {
        if (rectContainer != null && rectContainer.getParent() != null) {
            ((ViewGroup) rectContainer.getParent()).removeView(rectContainer);
        }
        rectContainer = null;
    }

    private void load(Activity activity, String scene, Runnable next) {
        IAdPlugin plugin = AdSdkManager.getInstance().getPlugin(AdType.NATIVE);
        if (activity == null || plugin == null) {
            callback.onAdError(activity == null ? ZeusAdsCode.CODE_NATIVE_CONTEXT_NULL : ZeusAdsCode.CODE_NATIVE_ERROR,
                    activity == null ? "activity is null" : "no ad plugin for native");
            return;
        }
        // Only the old ad is destroyed here, not destroy(), because destroy() would also remove
        // the rectangle container that loadAndShow has just built for this load.
        if (ad != null) {
            ad.destroy();
        }
        String posId = AdSdkManager.getInstance().getParam(plugin.getAdPlatform(), IAdPlugin.Param.KEY_NATIVE_ID);
        if (TextUtils.isEmpty(posId)) {
            callback.onAdError(ZeusAdsCode.CODE_NATIVE_ID_NULL, "native ad id is null");
            return;
        }
        ad = plugin.getNativeAd(activity, posId);
        if (ad == null) {
            callback.onAdError(ZeusAdsCode.CODE_NATIVE_ERROR, "native ad is null");
            return;
        }
        adActivity = activity;
        ad.setAdListener(callback);
        // The result comes back through a listener with notify true, so the game is told either
        // way and next runs only on success.
        callback.request(plugin, posId, scene);
        ad.load(callback.loadListener(true, scene, next));
    }

    private class Callback extends AdCallback implements INativeAdListener {
        Callback() {
            super(AdType.NATIVE);
        }

        @Override
        protected IAdListener target() {
            return listener;
        }
    }
}
