/*
 * Shows a full-screen rewarded video ad and reports its lifecycle through VideoCallbacks. onCreate
 * reads a VideoAdData extra and checks that its six text fields are non-empty. It then starts a
 * background thread that grabs a frame of the video for the landing background. Next it stacks
 * three layers in one FrameLayout: the player container, an info bar with a delayed skip button,
 * and a landing page. The activity is the player's listener: start shows the info bar, completion
 * switches to the landing page and reports the finish, and errors report and switch without it. A
 * main-looper handler carries the delayed skip and close reveals and the loaded frame back to the
 * UI thread, and onDestroy clears it.
 */
package com.zeus.ads.api.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zeus.ads.api.entity.VideoAdData;
import com.zeus.ads.api.player.VideoPlayer;
import com.zeus.ads.api.player.listener.VideoPlayerListener;
import com.zeus.ads.api.video.VideoCallbacks;

import java.util.HashMap;

public class ZeusRewardVideoActivity extends ZeusFullScreenActivity implements VideoPlayerListener {

    private static final String TAG = ZeusRewardVideoActivity.class.getName();
    /**
     * Root of the content view. A FrameLayout draws children in the order they are added, so the
     * landing layer, added last, draws above the info layer and the video.
     */
    private FrameLayout rootLayout;
    private FrameLayout videoContainer;
    private ViewGroup landingLayer;
    private ImageView landingClose;
    private ImageView landingBg;

    private ViewGroup infoLayer;
    private ViewGroup infoRoot;
    private TextView skipButton;
    private TextView downloadButton;

    /**
     * Copied from the VideoAdData extra in loadVideo; videoId tags each VideoCallbacks report.
     */
    private String videoId;
    private String videoUrl;
    private String title;
    private String desc;
    private String packageName;
    private String gameName;
    /**
     * When true, the skip button appears 8000 ms after playback starts and the landing close
     * button shows at once. When false, there is no skip and the close button waits 2000 ms.
     */
    private boolean canSkip;

    /**
     * Bound to the main looper, so messages posted from VideoBitmapLoader's thread run on the UI
     * thread. onDestroy sets it to null, and the null checks elsewhere rely on that.
     */
    private Handler handler = new VideoHandler(Looper.getMainLooper());

    /**
     * Non-null only between setupPlayer and releasePlayer; pause and resume check it because the
     * landing page releases it.
     */
    private VideoPlayer videoPlayer;
    private TextView landingDownload;
    private AnimationSet animationSet;

    /**
     * Returns the display width in pixels from the resources' metrics; onCreate passes it to the
     * frame loader.
     */
    private int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    private int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Switches from playback to the landing page and releases the player. fromSkip is true for the
     * skip button and for errors, and false only from onCompletion, so only a played-through video
     * sends sendPlayFinish.
     */
    private void showLandingPage(boolean fromSkip) {
        videoContainer.setVisibility(View.GONE);
        infoLayer.setVisibility(View.GONE);
        releasePlayer();

        landingLayer.setVisibility(View.VISIBLE);
        landingClose.setVisibility(canSkip ? View.VISIBLE : View.GONE);
        // A non-skippable ad shows its close button only after a delay
        if (!canSkip && handler != null) {
            handler.sendEmptyMessageDelayed(ACTION_CLOSE, 2000);
        }
        if (!fromSkip) {
            VideoCallbacks.sendPlayFinish(getApplicationContext(), videoId);
        }
    }

    /**
     * Nulling the field makes a second call, e.g. from onDestroy after the landing page was shown,
     * do nothing.
     */
    private void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /**
     * The video container is added first, so the info and landing layers added later stack above
     * it.
     */
    private void setupRootLayout() {
        rootLayout = new FrameLayout(this);
        setContentView(rootLayout);
        videoContainer = new FrameLayout(this);
        rootLayout.addView(videoContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * Runs last in onCreate because the listener callbacks it enables touch the info and landing
     * views.
     */
    private void setupPlayer() {
        videoPlayer = new VideoPlayer(this, videoContainer);
        videoPlayer.setListener(this);
        videoPlayer.setVideoUrl(videoUrl);
        videoPlayer.start();
    }

    /**
     * Resources are looked up by name in the running app's package, so the layout and ids must
     * exist there. The whole layer starts hidden until onPlayStart.
     */
    private void setupRewardInfo() {
        infoLayer = (ViewGroup) LayoutInflater.from(this).inflate(
                getResources().getIdentifier("zeus_ads_reward_video_info", "layout", getPackageName()),
                null, false);
        infoLayer.setVisibility(View.GONE);
        rootLayout.addView(infoLayer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        infoRoot = infoLayer.findViewById(getResources().getIdentifier("zeus_ads_reward_video_info_rl", "id", getPackageName()));
        infoRoot.setVisibility(View.GONE);
        infoRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick();
            }
        });
        ImageView icon = infoLayer.findViewById(getResources().getIdentifier("zeus_ads_reward_video_info_icon", "id", getPackageName()));
        TextView titleView = infoLayer.findViewById(getResources().getIdentifier("zeus_ads_reward_video_info_title", "id", getPackageName()));
        TextView descView = infoLayer.findViewById(getResources().getIdentifier("zeus_ads_reward_video_info_desc", "id", getPackageName()));
        skipButton = infoLayer.findViewById(getResources().getIdentifier("zeus_ads_reward_video_info_skip", "id", getPackageName()));
        skipButton.setVisibility(View.GONE);
        downloadButton = infoLayer.findViewById(getResources().getIdentifier("zeus_ads_reward_video_info_download", "id", getPackageName()));
        ImageView logo = infoLayer.findViewById(getResources().getIdentifier("zeus_ads_reward_video_info_logo", "id", getPackageName()));
        // The icon is the running app's own launcher icon; a lookup failure only prints a stack
        // trace and leaves the layout's default.
        try {
            icon.setImageDrawable(getPackageManager().getApplicationIcon(getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        titleView.setText(title);
        descView.setText(desc);
        logo.setImageResource(getResources().getIdentifier("zeus_ads_default_ad_logo", "drawable", getPackageName()));
        // Skipping goes to the landing page with fromSkip true, so no finish is reported.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLandingPage(true);
            }
        });
    }

    /**
     * Built hidden; showLandingPage reveals it. The close button stays hidden until
     * showLandingPage shows it for skippable ads, or the ACTION_CLOSE message shows it.
     */
    private void setupLandingPage() {
        landingLayer = (ViewGroup) LayoutInflater.from(this).inflate(
                getResources().getIdentifier("zeus_ads_landing_page", "layout", getPackageName()),
                null, false);
        landingLayer.setVisibility(View.GONE);
        rootLayout.addView(landingLayer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        ViewGroup landingRoot = landingLayer.findViewById(getResources().getIdentifier("zeus_ads_landing_page_rl", "id", getPackageName()));
        landingClose = landingLayer.findViewById(getResources().getIdentifier("zeus_ads_landing_page_close", "id", getPackageName()));
        landingClose.setVisibility(View.GONE);
        ImageView icon = landingLayer.findViewById(getResources().getIdentifier("zeus_ads_landing_page_icon", "id", getPackageName()));
        landingBg = landingLayer.findViewById(getResources().getIdentifier("zeus_ads_landing_page_bg", "id", getPackageName()));
        TextView titleView = landingLayer.findViewById(getResources().getIdentifier("zeus_ads_landing_page_title", "id", getPackageName()));
        TextView descView = landingLayer.findViewById(getResources().getIdentifier("zeus_ads_landing_page_desc", "id", getPackageName()));
        landingDownload = landingLayer.findViewById(getResources().getIdentifier("zeus_ads_landing_page_download", "id", getPackageName()));
        try {
            icon.setImageDrawable(getPackageManager().getApplicationIcon(getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        titleView.setText(title);
        descView.setText(desc);
        landingRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick();
            }
        });

        // Pulsing scale animation for the download button
        animationSet = new AnimationSet(true);
        // Scales from 1.2 to 1 about the view centre over 500 ms, then back again, forever, so one
        // full pulse takes 1000 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1, 1.2f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        animationSet.addAnimation(scaleAnimation);
        landingClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }

    /**
     * Shared by the clickable info bar and landing page; it only reports the click.
     */
    final void reportClick() {
        VideoCallbacks.sendVideoClick(getApplicationContext(), videoId);
    }

    /**
     * Reports the close, then finishes; onDestroy then releases the player and clears the handler.
     */
    final void onCloseClick() {
        VideoCallbacks.sendVideoClose(getApplicationContext(), videoId);
        finish();
    }

    // Swallow the back and home keys while the ad is shown
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenWidth = getScreenWidth(this);
        int screenHeight = getScreenHeight(this);
        setupRootLayout();

        loadVideo(screenWidth, screenHeight);
        // Bad video data has been reported and the activity finishes: nothing is set up or played.
        if (isFinishing()) {
            return;
        }
        // Both layers must exist before setupPlayer, and landing is added after info so it draws
        // on top.
        setupRewardInfo();
        setupLandingPage();
        setupPlayer();
    }

    private void loadVideo(int screenWidth, int screenHeight) {
        // The extra must be a parcelable VideoAdData under this key.
        VideoAdData videoAdData = getIntent().getParcelableExtra("video_data");
        Log.d(TAG, "[video ad data] " + videoAdData);
        if (videoAdData == null) {
            VideoCallbacks.sendPlayError(getApplicationContext(), videoId, -1, "video data is null.");
            finish();
            return;
        }
        videoId = videoAdData.getVideoId();
        packageName = videoAdData.getPackageName();
        gameName = videoAdData.getGameName();
        title = videoAdData.getTitle();
        desc = videoAdData.getDesc();
        videoUrl = videoAdData.getVideoUrl();
        canSkip = videoAdData.isCanSkip();
        // All six strings must be non-empty. For example, an empty desc sends a "video data
        // error." play error and finishes without starting the loader thread.
        if (!TextUtils.isEmpty(videoId)
                && !TextUtils.isEmpty(packageName)
                && !TextUtils.isEmpty(gameName)
                && !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(desc)
                && !TextUtils.isEmpty(videoUrl)
        ) {
            // Frame grabbing can read a remote URL, so it runs on its own thread and hands the
            // bitmap back through the handler.
            new Thread(new VideoBitmapLoader(screenWidth, screenHeight)).start();
        } else {
            VideoCallbacks.sendPlayError(getApplicationContext(), videoId, -1, "video data error.");
            finish();
        }
    }

    @Override
    public void onPlayStart() {
        Log.d(TAG, "[onPlayStart] ");
        // Both the layer and its inner root start hidden, so both are made visible.
        infoLayer.setVisibility(View.VISIBLE);
        infoRoot.setVisibility(View.VISIBLE);
        VideoCallbacks.sendPlayStart(getApplicationContext(), videoId);
        // Skip becomes available 8000 ms after playback starts, only for skippable ads; the
        // handler check covers a start after onDestroy.
        if (canSkip && handler != null) {
            handler.sendEmptyMessageDelayed(ACTION_SHOW_SKIP, 8000);
        }
    }

    @Override
    public void onCompletion() {
        Log.d(TAG, "[onCompletion] ");
        showLandingPage(false);
    }

    @Override
    public void onPrepared() {
        Log.d(TAG, "[onPrepared] ");
    }

    @Override
    public void onError(int code, String msg) {
        Log.d(TAG, "[onError] code=" + code + ",msg=" + msg);
        // Reports the error, then shows the landing page without a reward so the user can close.
        VideoCallbacks.sendPlayError(getApplicationContext(), videoId, code, msg);
        showLandingPage(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null once the landing page has released the player.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.resume();
        }
        // Restarts the pulse on each resume, even while the landing page is hidden; onStop cancels
        // it.
        landingDownload.setAnimation(animationSet);
        animationSet.startNow();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the infinite pulse while the activity is not visible.
        landingDownload.clearAnimation();
        animationSet.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        // removeCallbacksAndMessages(null) drops pending skip, close and bitmap messages. Nulling
        // the handler makes the later checks skip posting.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Grabs a representative frame with MediaMetadataRetriever. On API 12 and above, the overload
     * that takes a header map is used, which also accepts network URLs. Any RuntimeException
     * yields null, and errors from release are ignored.
     */
    public static Bitmap createBitmapFromVideoPath(String filePath, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                retriever.setDataSource(filePath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(filePath);
            }

            return retriever.getFrameAtTime();
        } catch (RuntimeException ex) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
        return null;
    }

    /**
     * Message codes for VideoHandler: skip reveal, loaded frame and close reveal.
     */
    private static final int ACTION_SHOW_SKIP = 1;
    private static final int ACTION_INIT_BITMAP = 2;
    private static final int ACTION_CLOSE = 3;

    /**
     * Holds the screen size captured in onCreate and reads videoUrl from the activity.
     */
    private class VideoBitmapLoader implements Runnable {

        int width;
        int height;

        VideoBitmapLoader(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            Bitmap bitmap = createBitmapFromVideoPath(videoUrl, width, height);
            // Bitmaps that are null, or that arrive after onDestroy has cleared the handler, are
            // dropped. The handler is read once, as onDestroy may clear it meanwhile.
            Handler videoHandler = handler;
            if (bitmap != null && videoHandler != null) {
                Message msg = Message.obtain();
                msg.what = ACTION_INIT_BITMAP;
                msg.obj = bitmap;
                videoHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Runs on the main looper, so it may touch views; each branch null-checks its view first.
     */
    private class VideoHandler extends Handler {

        VideoHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ACTION_SHOW_SKIP) {
                if (canSkip && skipButton != null) {
                    skipButton.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == ACTION_INIT_BITMAP) {
                // The bitmap comes from VideoBitmapLoader. It is set even while the landing layer
                // is hidden, so it is ready when shown.
                Bitmap bitmap = (Bitmap) msg.obj;
                if (landingBg != null) {
                    landingBg.setImageBitmap(bitmap);
                }
            } else if (msg.what == ACTION_CLOSE) {
                if (landingClose != null) {
                    landingClose.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
