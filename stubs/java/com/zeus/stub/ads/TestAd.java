/*
 * Stand-in for an ad network's ad object (any type). It loads at once and shows a plain
 * placeholder: a solid view with the word "Ad", inside the given container (banner, native,
 * splash) or over the activity's content (interstitial, full-screen video, reward video).
 * Video types "play" for PLAY_MILLIS; tapping the placeholder closes it. A splash closes itself
 * after SPLASH_MILLIS.
 */
package com.zeus.stub.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.ads.api.splash.ISplashAdListener;

public class TestAd implements IInterstitialAd, IBannerAd, INativeAd, IFullScreenVideoAd, IRewardVideoAd, ISplashAd {
    public static final long PLAY_MILLIS = 1000;
    public static final long SPLASH_MILLIS = 3000;

    final Activity activity;
    private final AdType adType;
    private final String posId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAdListener listener;
    private boolean loaded;
    private boolean finished;
    private TextView view;

    TestAd(Activity activity, AdType adType, String posId) {
        this.activity = activity;
        this.adType = adType;
        this.posId = posId;
    }

    @Override
    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdListener(IBannerAdListener adListener) {
        this.listener = adListener;
    }

    @Override
    public void setAdListener(INativeAdListener nativeAdListener) {
        this.listener = nativeAdListener;
    }

    @Override
    public void setAdListener(IFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdListener(IRewardVideoAdListener adListener) {
        this.listener = adListener;
    }

    @Override
    public void setAdListener(ISplashAdListener adListener) {
        this.listener = adListener;
    }

    @Override
    public void setAdScene(String adScene) {
    }

    @Override
    public boolean isReady() {
        return loaded && view == null;
    }

    @Override
    public void load(OnAdLoadListener listener) {
        loaded = true;
        listener.onAdLoaded();
    }

    @Override
    public void show(Activity activity, String adScene, boolean shouldCallbackReward) {
        show(activity, adScene);
    }

    /**
     * Interstitial, full-screen video and reward video: over the activity's content.
     */
    @Override
    public void show(Activity activity, String adScene) {
        place((ViewGroup) activity.findViewById(android.R.id.content));
    }

    /**
     * Banner and native: inside the container; a banner loads as it shows.
     */
    @Override
    public void show(Activity activity, ViewGroup container, String unitId) {
        if (adType == AdType.BANNER) {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        }
        place(container);
    }

    @Override
    public void show(Activity activity, ViewGroup container, int orientation, String scene) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
        place(container);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
            }
        }, SPLASH_MILLIS);
    }

    private void place(ViewGroup parent) {
        view = new TextView(parent.getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShow(AdPlatform.TEST, posId);
        }
        if (adType == AdType.VIDEO || adType == AdType.FULLSCREEN_VIDEO) {
            if (listener instanceof IRewardVideoAdListener) {
                ((IRewardVideoAdListener) listener).onVideoPlayStart();
            } else if (listener instanceof IFullScreenVideoAdListener) {
                ((IFullScreenVideoAdListener) listener).onVideoPlayStart();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishPlay();
                }
            }, PLAY_MILLIS);
        }
    }

    private void finishPlay() {
        finished = true;
        if (listener instanceof IRewardVideoAdListener) {
            ((IRewardVideoAdListener) listener).onVideoPlayFinish();
            ((IRewardVideoAdListener) listener).onAdReward();
        } else if (listener instanceof IFullScreenVideoAdListener) {
            ((IFullScreenVideoAdListener) listener).onVideoPlayFinish();
        }
    }

    /**
     * A reward video closed before its end gives no reward.
     */
    private void close() {
        if (view == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        removeView();
        loaded = false;
        if (listener instanceof IRewardVideoAdListener && !finished) {
            ((IRewardVideoAdListener) listener).onAdRewardFailed();
        }
        if (listener != null) {
            listener.onAdClose(AdPlatform.TEST, posId);
        }
    }

    private void removeView() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    @Override
    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeView();
        loaded = false;
        listener = null;
    }
}
