/*
 * Per-video playback events, dispatched by VideoCallbackReceiver according to event_type.
 */
package com.zeus.ads.api.video;

public interface VideoPlayCallback {

    void onClose();

    void onPlayError(int code, String msg);

    void onClick();

    void onPlayFinish();

    void onPlayStart();
}
