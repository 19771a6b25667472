/*
 * Forwards the host Application's lifecycle callbacks to an IZeusApplication implementation
 * obtained from ZeusApiImplManager, and lets callers post work to the main thread.
 * attachBaseContext must run first: it initializes logging and the implementation manager, then
 * looks up the delegate. While no delegate is found, every other callback only logs. onCreate
 * creates the main-thread Handler, so runOnMainThread has no effect until onCreate has run.
 */
package com.zeus.core.api.proxy;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zeus.core.api.ZeusApiImplManager;
import com.zeus.core.api.base.IZeusApplication;
import com.zeus.log.api.LogUtils;

/**
 * 配置Application并代理 一些回调
 */

public class ZeusApplicationProxy {


    private static final String TAG = ZeusApplicationProxy.class.getName();
    /**
     * Created in onCreate and null before that; until then both runOnMainThread overloads drop the
     * runnable without running it.
     */
    private static Handler sMainThreadHandler;

    private static final String I_ZEUS_APPLICATION = "com.zeus.core.impl.ZeusApplicationImpl";
    private static IZeusApplication sZeusApplication;

    public static void attachBaseContext(Application application,Context base){
        Log.d(TAG,"[Application attachBaseContext] "+application+",base:"+base);
        LogUtils.init();
        ZeusApiImplManager.init(application);
        // Looked up by the class name held in I_ZEUS_APPLICATION. The cast assumes the returned
        // object implements IZeusApplication, and a null result leaves all forwarding disabled.
        sZeusApplication = (IZeusApplication) ZeusApiImplManager.getApiImplObject(I_ZEUS_APPLICATION);
        if (null != sZeusApplication){
            sZeusApplication.onProxyAttachBaseContext(application,base);
        }
    }


    public static void onConfigurationChanged(Configuration newConfig){
        Log.d(TAG,"[Application onConfigurationChanged] "+newConfig);
        if (null != sZeusApplication){
            sZeusApplication.onProxyConfigurationChanged(newConfig);
        }
    }

    public static void onCreate(Application application){
        Log.d(TAG,"[Application onCreate] "+application);
        sMainThreadHandler = new Handler(Looper.getMainLooper());
        if (null != sZeusApplication){
            sZeusApplication.onProxyCreate(application);
        }
    }


    public static void onLowMemory(){
        Log.d(TAG,"[Application onLowMemory] ");
        if (null != sZeusApplication){
            sZeusApplication.onProxyLowMemory();
        }
    }

    public static void onTerminate(){
        Log.d(TAG,"[Application onTerminate] ");
        if (null != sZeusApplication){
            sZeusApplication.onProxyTerminate();
        }
    }

    public static void onTrimMemory(int level){
        Log.d(TAG,"[Application onTrimMemory] "+level);
        if (null != sZeusApplication){
            sZeusApplication.onProxyTrimMemory(level);
        }
    }

    /**
     * 运行在主线程.
     *
     * @param runnable 需要异步执行任务.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (null != sMainThreadHandler) {
            sMainThreadHandler.post(runnable);
        }
    }

    /**
     * 运行在主线程.
     *
     * @param runnable 需要异步执行任务.
     */
    public static void runOnMainThread(Runnable runnable, long delay) {
        // delay is in milliseconds, as Handler.postDelayed expects, and is counted from this call.
        if (null != sMainThreadHandler) {
            sMainThreadHandler.postDelayed(runnable, delay);
        }
    }
}
