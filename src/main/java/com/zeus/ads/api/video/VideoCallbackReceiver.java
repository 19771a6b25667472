/*
 * Receives local video-event broadcasts and routes each one to the VideoPlayCallback registered
 * for its video id. Callbacks live in a map filled by putCallback and emptied by removeCallback,
 * both driven from VideoCallbacks. onReceive acts only on the zeus_ads_video_callback_action
 * action with non-empty event_type and zeus_ads_video_id extras, then calls the callback method
 * that matches the event type.
 */
package com.zeus.ads.api.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

public class VideoCallbackReceiver extends BroadcastReceiver {

    /**
     * One callback per video id; putting a second callback for the same id replaces the first.
     */
    private HashMap<String, VideoPlayCallback> callbacks;

    public VideoCallbackReceiver() {
        callbacks = new HashMap<>();
    }

    public void removeCallback(String videoId) {
        if (callbacks != null) {
            callbacks.remove(videoId);
        }
    }

    public void putCallback(String videoId, VideoPlayCallback callback) {
        if (callbacks != null) {
            callbacks.put(videoId, callback);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        String type = intent.getStringExtra("event_type");
        String videoId = intent.getStringExtra("zeus_ads_video_id");

        // Broadcasts with any other action, or with an empty or missing event type or video id,
        // are dropped without notice.
        if (!"zeus_ads_video_callback_action".equals(action)) {
            return;
        }

        if (TextUtils.isEmpty(type)) {
            return;
        }

        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        // Each branch looks the callback up by id; an id with no registered callback, or an event
        // type not listed here, is ignored.
        if ("video_play_start".equals(type)) {
            if (callbacks != null) {
                VideoPlayCallback callback = callbacks.get(videoId);
                if (callback != null) {
                    callback.onPlayStart();
                }
            }
        } else if ("video_click".equals(type)) {
            if (callbacks != null) {
                VideoPlayCallback callback = callbacks.get(videoId);
                if (callback != null) {
                    callback.onClick();
                }
            }
        } else if ("video_close".equals(type)) {
            if (callbacks != null) {
                VideoPlayCallback callback = callbacks.get(videoId);
                if (callback != null) {
                    callback.onClose();
                }
            }
        } else if ("video_play_finish".equals(type)) {
            if (callbacks != null) {
                VideoPlayCallback callback = callbacks.get(videoId);
                if (callback != null) {
                    callback.onPlayFinish();
                }
            }
        } else if ("video_play_error".equals(type)) {

            // A missing extra_code yields -1 and a missing extra_msg yields null, and both are
            // passed on to onPlayError.
            int code = intent.getIntExtra("extra_code", -1);
            String msg = intent.getStringExtra("extra_msg");

            if (callbacks != null) {
                VideoPlayCallback callback = callbacks.get(videoId);
                if (callback != null) {
                    callback.onPlayError(code, msg);
                }
            }
        }
    }
}
