/*
 * Implemented by users of VideoPlayer; onError carries -1 for setup failures, or else
 * MediaPlayer's what code.
 */
package com.zeus.ads.api.player.listener;

/**
 * VideoPlayer events, all on the main thread. onPlayStart comes once, when playback first starts.
 */
public interface VideoPlayerListener {

    void onPrepared();

    void onPlayStart();

    void onCompletion();

    void onError(int code, String msg);
}
