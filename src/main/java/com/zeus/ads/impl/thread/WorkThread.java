/*
 * Wraps one HandlerThread named zeus-ads-thread. start creates and starts a thread only when none
 * exists or the old one has died. stop quits it and clears the reference, so a later start builds
 * a fresh thread.
 */
package com.zeus.ads.impl.thread;

import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 描述：工作线程
 */
public class WorkThread {
    private HandlerThread thread;

    public Looper getLooper() {
        // Null before start and after stop; otherwise HandlerThread.getLooper waits until the
        // thread's looper is ready.
        return thread != null ? thread.getLooper() : null;
    }

    public void start() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("zeus-ads-thread");
            thread.start();
        }
    }

    public void stop() {
        if (thread != null) {
            try {
                // quitSafely (API 18+) lets messages already due run before the looper exits;
                // older versions fall back to quit, which drops all pending messages.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    thread.quitSafely();
                } else {
                    thread.quit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        thread = null;
    }
}
