/*
 * Lazily created singleton that owns one WorkThread and a Handler bound to its Looper, so ads code
 * can queue work off the main thread. init must run first: until then handler is null and post or
 * postDelayed discard their tasks. release removes pending tasks and stops the thread.
 */
package com.zeus.ads.impl.thread;

import android.os.Handler;

/**
 * 描述：Handler 管理者
 */
public class HandlerManager {
    private WorkThread thread;
    private Handler handler;

    private HandlerManager() {
    }

    private static HandlerManager instance;
    public static HandlerManager getInstance() {
        if (instance == null) {
            synchronized (HandlerManager.class) {
                if (instance == null) {
                    instance = new HandlerManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init() {
        //创建线程
        thread = new WorkThread();
        //启动线程
        thread.start();
        //创建handler对象
        handler = new Handler(thread.getLooper());
    }

    /**
     * 释放
     */
    public void release() {
        //取消所有任务
        if (this.handler != null) {
            // A null token removes every pending callback and message on this handler, delayed
            // ones included.
            this.handler.removeCallbacksAndMessages(null);
        }
        //停止线程
        if (this.thread != null) {
            // The handler field stays set after the thread stops.
            this.thread.stop();
        }
    }

    /**
     * 添加任务
     *
     * @param runnable
     */
    public void post(Runnable runnable) {
        // Before init the runnable is discarded rather than queued.
        if (this.handler != null) {
            this.handler.post(runnable);
        }
    }

    /**
     * 添加延时任务
     *
     * @param runnable
     */
    public void postDelayed(Runnable runnable, long delay) {
        if (this.handler != null) {
            this.handler.postDelayed(runnable, delay);
        }
    }
}
