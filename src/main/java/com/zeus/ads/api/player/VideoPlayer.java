/*
 * Owns one SurfaceView, added to the container at construction, and at most one MediaPlayer at a
 * time, created by start. start sets the data source and prepares asynchronously; onPrepared then
 * starts playback unless pause came first. surfaceCreated and surfaceDestroyed attach and detach
 * the display whenever the surface comes or goes, since the surface can appear before or after the
 * player exists. release drops the player and removes the view.
 */
package com.zeus.ads.api.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.zeus.ads.api.player.listener.VideoPlayerListener;
import com.zeus.log.api.LogUtils;

/**
 * 视频播放器：MediaPlayer 播放本地路径或 http(s) 地址，画面在容器里的 SurfaceView 上。
 * Create it on the main thread; the MediaPlayer then calls back there.
 */
public class VideoPlayer implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final String TAG = VideoPlayer.class.getName();

    private final ViewGroup container;
    private final SurfaceView surfaceView;
    /**
     * Null before start and after release.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Kept so that a player created after the surface already exists can still be attached in
     * start.
     */
    private SurfaceHolder surfaceHolder;
    private VideoPlayerListener listener;
    private String videoUrl;
    /**
     * prepared keeps pause and resume from touching the player before it is prepared; paused
     * records the caller's wish even before prepare; started makes onPlayStart fire only once.
     */
    private boolean prepared;
    private boolean paused;
    private boolean started;

    public VideoPlayer(Context context, ViewGroup container) {
        this.container = container;
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        container.addView(surfaceView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void start() {
        if (TextUtils.isEmpty(videoUrl)) {
            // An empty url is reported as code -1 without creating a player.
            error(-1, "video url is empty");
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setDataSource(videoUrl);
            // If the surface does not exist yet, surfaceCreated attaches it later.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.e(TAG, "[start] " + e);
            // Any setup exception releases the player, which also removes the surface view, and is
            // then reported as code -1 with the exception's message.
            release();
            error(-1, "video play failed: " + e.getMessage());
        }
    }

    /**
     * Pausing before prepare keeps the video from starting until resume.
     */
    public void pause() {
        paused = true;
        if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        paused = false;
        // Only a prepared player that is not playing gets started; before prepare, clearing paused
        // lets onPrepared start it.
        if (prepared && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            play();
        }
    }

    public void release() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surfaceView.getParent() != null) {
            container.removeView(surfaceView);
        }
    }

    private void play() {
        mediaPlayer.start();
        // started is never reset, so resuming after a pause does not repeat onPlayStart.
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onPlayStart();
            }
        }
    }

    private void error(int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (listener != null) {
            listener.onPrepared();
        }
        // The listener hears onPrepared before onPlayStart; a pause that came in while preparing
        // leaves the video waiting here for resume.
        if (!paused && mediaPlayer != null) {
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        error(what, "video play error: what=" + what + ",extra=" + extra);
        // Returning true marks the error handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            // Detaching on surface loss keeps the player from drawing to a destroyed surface;
            // surfaceCreated attaches the new one.
            mediaPlayer.setDisplay(null);
        }
    }
}
