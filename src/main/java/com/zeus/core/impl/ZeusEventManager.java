/*
 * Process-wide singleton that relays integer-coded events with a string payload to one registered
 * listener. onEvent logs every event, then calls the listener synchronously on the caller's
 * thread; with no listener set, the event is only logged.
 */
package com.zeus.core.impl;

import com.zeus.core.impl.base.OnZeusEventListener;
import com.zeus.log.api.LogUtils;

public class ZeusEventManager {

    private static final String TAG = ZeusEventManager.class.getName();
    private static ZeusEventManager sInstance;
    private static final Object LOCK = new Object();

    private OnZeusEventListener mZeusEventListener;

    public static ZeusEventManager getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new ZeusEventManager();
                }
            }
        }
        return sInstance;
    }

    private ZeusEventManager() {
    }

    public void onEvent(int event, String params) {
        LogUtils.d(TAG, "[OnZeusEvent] event=" + event + ",params=" + params);
        if (mZeusEventListener != null) mZeusEventListener.onEvent(event, params);
    }

    public void setOnZeusEventListener(OnZeusEventListener onZeusEventListener) {
        // Replaces any earlier listener; passing null stops delivery.
        this.mZeusEventListener = onZeusEventListener;
    }
}
