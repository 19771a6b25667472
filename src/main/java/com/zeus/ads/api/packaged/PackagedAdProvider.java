/*
 * load keeps the application context that isReady needs and answers loaded or error at once. show
 * builds a VideoAdData with a new UUID, registers a VideoPlayCallback under that id with
 * VideoCallbacks, and starts the player activity with the data as an extra. The activity's events
 * come back through that callback and become listener calls tagged AdPlatform.TEST and the same
 * id; closing drops the callback. Call load or loadAndShow before isReady, since isReady reads the
 * context that load keeps.
 */
package com.zeus.ads.api.packaged;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zeus.ads.api.ZeusAdsCode;
import com.zeus.ads.api.activity.ZeusRewardVideoActivity;
import com.zeus.ads.api.entity.VideoAdData;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.reward.IZeusRewardVideoAd;
import com.zeus.ads.api.video.VideoCallbacks;
import com.zeus.ads.api.video.VideoPlayCallback;

import java.io.File;
import java.util.UUID;

/**
 * Reward video of a build without impl classes: the packaged video (assets/zeus_ads_video.mp4,
 * copied to the cache by VideoCallbacks.initialize) plays in ZeusRewardVideoActivity, whose events
 * come back through VideoCallbacks. Playing it through gives the reward.
 */
public class PackagedAdProvider implements IZeusRewardVideoAd {
    private IRewardVideoAdListener listener;
    /**
     * The application context, so the provider holds no activity; only load sets it.
     */
    private Context context;

    public static IZeusRewardVideoAd getRewardVideoAd() {
        return new PackagedAdProvider();
    }

    @Override
    public void load(Activity activity) {
        if (activity != null) {
            context = activity.getApplicationContext();
        }
        // Even without a listener, load has already kept the context, so isReady and show work
        // later.
        if (listener == null) {
            return;
        }
        if (isReady()) {
            listener.onAdLoaded();
        } else {
            listener.onAdError(ZeusAdsCode.CODE_VIDEO_ERROR, "packaged video is not ready");
        }
    }

    /**
     * Ready once loaded, while the packaged video is in the cache.
     */
    @Override
    public boolean isReady() {
        String path = VideoCallbacks.getVideoPath(context);
        // File.length returns 0 for a missing file, so a cache path whose copy is absent or empty
        // counts as not ready.
        return path != null && new File(path).length() > 0;
    }

    @Override
    public void show(Activity activity, String scene) {
        if (activity == null || !isReady()) {
            if (listener != null) {
                // A null activity is reported with the context-null code and a missing video with
                // the video-error code, both with the same message.
                listener.onAdError(activity == null ? ZeusAdsCode.CODE_VIDEO_CONTEXT_NULL : ZeusAdsCode.CODE_VIDEO_ERROR, "packaged video is not ready");
            }
            return;
        }
        // Each show gets a new id to key its callback, so events from one playback reach only the
        // callback registered for it.
        final String videoId = UUID.randomUUID().toString();
        String gameName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        VideoAdData data = new VideoAdData();
        data.setVideoId(videoId);
        data.setPackageName(activity.getPackageName());
        data.setGameName(gameName);
        data.setTitle(gameName);
        // The description is a string resource looked up by name in the app's own package;
        // getIdentifier gives 0 when it is absent and getString then throws, so the app must ship
        // that string.
        data.setDesc(activity.getString(activity.getResources().getIdentifier("zeus_ads_reward_video_desc", "string", activity.getPackageName())));
        data.setVideoUrl(VideoCallbacks.getVideoPath(activity));
        // Skipping is off, so the reward below comes only after the video plays through.
        data.setCanSkip(false);
        VideoCallbacks.registerCallback(videoId, new VideoPlayCallback() {
            @Override
            public void onPlayStart() {
                if (listener != null) {
                    listener.onAdShow(AdPlatform.TEST, videoId);
                    listener.onVideoPlayStart();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClick(AdPlatform.TEST, videoId);
                }
            }

            @Override
            public void onPlayFinish() {
                if (listener != null) {
                    listener.onVideoPlayFinish();
                    // The finish is reported before the reward, so the game sees playback end
                    // first.
                    listener.onAdReward();
                }
            }

            @Override
            public void onClose() {
                VideoCallbacks.unregisterCallback(videoId);
                if (listener != null) {
                    listener.onAdClose(AdPlatform.TEST, videoId);
                }
            }

            @Override
            public void onPlayError(int code, String msg) {
                if (listener != null) {
                    listener.onAdError(code, msg);
                }
            }
        });
        activity.startActivity(new Intent(activity, ZeusRewardVideoActivity.class).putExtra("video_data", data));
    }

    @Override
    public void loadAndShow(Activity activity, String scene) {
        load(activity);
        // If load found no video it has already sent the error, so show is skipped instead of
        // reporting the error a second time.
        if (isReady()) {
            show(activity, scene);
        }
    }

    @Override
    public void setAdListener(IRewardVideoAdListener adListener) {
        listener = adListener;
    }

    @Override
    public void destroy() {
    }
}
