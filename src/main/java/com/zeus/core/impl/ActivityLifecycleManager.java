/*
 * Fans each Activity lifecycle event out in a fixed order under the singleton's monitor: first to
 * ServiceRegistry, then to ResultDispatcher or ActivityStateTracker where they apply, then to
 * registered listeners. onCreate, onStart, onResume, onPause, onStop and
 * onRequestPermissionsResult also append their name to a comma-separated string saved in
 * ZeusCache. getActivityLifecycle turns that string into a map from method name to executed flag.
 * onDestroy notifies listeners and then empties the list, so listeners have to register again
 * afterwards.
 */
package com.zeus.core.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.IZeusActivityLifecycle;
import com.zeus.core.impl.module.service.ServiceRegistry;
import com.zeus.core.impl.state.ActivityStateTracker;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.impl.base.lifecycle.IActivityLifecycle;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.dispatch.result.ResultDispatcher;
import com.zeus.core.impl.permission.PermissionManager;
import com.zeus.log.api.LogUtils;
import com.zeus.user.impl.intent.GameCenterPrivilege;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity生命周期管理类，分发生命周期事件到状态跟踪器、服务注册表和回调监听器。
 *
 */
public class ActivityLifecycleManager implements IZeusActivityLifecycle {
    private static final String className = "com.zeus.core.impl.ActivityLifecycleManager";
    // 销毁状态标志
    private boolean isDestroying;

    /**
     * 生命周期回调监听器执行情况统计, key:方法名, value:是否已执行
     */

    private Map<String, Boolean> lifecycleMethodStates = new HashMap<>();

    /**
     * Kept in registration order, which is the order listeners are notified and, for
     * onBackPressed, the order in which they may intercept.
     */
    private List<IActivityLifecycle> lifecycleListeners = new ArrayList<>(1);

    /**
     * Read from ZeusCache once when the singleton is built, so names saved earlier are already
     * present; after that it only grows through cacheLifecycleMethod.
     */
    private String cachedMethodNames = ZeusCache.getInstance().getString("activity_lifecycle_methods_cache");

    // 单例实例
    private static volatile ActivityLifecycleManager instance;

    /**
     * Guards only the creation of the singleton; the lifecycle methods lock on the instance
     * itself.
     */
    private static final Object instanceLock = new Object();

    // 私有构造方法
    private ActivityLifecycleManager() {
        // Seeds every tracked method as not executed, so getActivityLifecycle reports all six keys
        // even when the cache is empty.
        lifecycleMethodStates.put("onCreate", false);
        lifecycleMethodStates.put("onStart", false);
        lifecycleMethodStates.put("onResume", false);
        lifecycleMethodStates.put("onPause", false);
        lifecycleMethodStates.put("onStop", false);
        lifecycleMethodStates.put("onRequestPermissionsResult", false);
    }

    /**
     * Appends a method name to the cached string and saves it only when the name is not already
     * contained, so repeated calls add nothing. For example, with "onCreate" cached, onStart makes
     * it "onCreate,onStart", and a second onStart leaves it unchanged.
     */
    private void cacheLifecycleMethod(String methodName) {
        if (TextUtils.isEmpty(methodName)) {
            return;
        }
        // The presence test is a substring match on the whole joined string, not a comparison
        // against its comma-separated entries.
        if (TextUtils.isEmpty(cachedMethodNames) || !cachedMethodNames.contains(methodName)) {
            cachedMethodNames = TextUtils.isEmpty(cachedMethodNames)
                    ? methodName :
                    cachedMethodNames + "," + methodName;
            ZeusCache.getInstance().saveString("activity_lifecycle_methods_cache", cachedMethodNames);
        }
    }

    /**
     * 获取单例实例
     *
     * @return ActivityLifecycleManager单例实例
     */
    public static ActivityLifecycleManager getInstance() {
        // Double-checked locking: the volatile field makes the outer unsynchronized check see a
        // fully built instance, and the inner check stops two threads that both passed the outer
        // check from each creating one.
        if (null == instance) {
            synchronized (instanceLock) {
                if (null == instance) {
                    instance = new ActivityLifecycleManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加Activity生命周期监听器
     *
     * @param listener 生命周期监听器
     */
    public synchronized void addActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        // Ignores null, a listener already registered (by equals) and any registration made while
        // onDestroy is dispatching, because that loop is iterating the same list.
        if (isDestroying || null == listener || lifecycleListeners.contains(listener)) {
            return;
        }
        lifecycleListeners.add(listener);
    }

    /**
     * 获取Activity生命周期方法执行情况
     *
     * @return Activity生命周期方法执行情况Map: key为方法名, value为是否已执行
     */
    public Map<String, Boolean> getActivityLifecycle() {
        // Every name in the cached string is set to true. Names outside the six seeded keys are
        // added as new entries, and no key is reset to false here.
        if (!TextUtils.isEmpty(cachedMethodNames)) {

            for (String methodName : cachedMethodNames.split(",")) {
                lifecycleMethodStates.put(methodName, true);
            }
        }
        // Returns the internal map itself, so later calls and any changes made by the caller
        // affect the same object.
        return lifecycleMethodStates;
    }

    /**
     * Activity返回结果时调用
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据Intent
     */
    @Override
    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Services see the result before ResultDispatcher does, and listeners run last.
        LogUtils.d(className, "[onActivityResult] requestCode=" + requestCode + ",resultCode=" + resultCode + ",intent=" + data);
        // 分发给服务注册表
        ServiceRegistry.getInstance().onActivityResult(requestCode, resultCode, data);
        // 更新结果分发器
        ResultDispatcher.onActivityResult(requestCode, resultCode, data);
        // 通知所有生命周期监听器
        if (null != lifecycleListeners) {
            for (IActivityLifecycle lifecycle : lifecycleListeners) {
                lifecycle.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 处理返回键按下事件
     *
     * @return 是否拦截返回事件
     */
    @Override
    public synchronized boolean onBackPressed() {
        // Listeners are asked first, in registration order. The first one returning true ends the
        // call with true, and ServiceRegistry is consulted only when none of them intercept.
        LogUtils.d(className, "[onBackPressed] ");
        // 通知监听器并检查是否拦截
        if (null != lifecycleListeners) {
            for (IActivityLifecycle lifecycle : lifecycleListeners) {
                if (lifecycle.onBackPressed()) {
                    return true;
                }
            }
        }
        // 分发给服务
        return ServiceRegistry.getInstance().onBackPressed();
    }

    /**
     * 配置变更回调
     *
     * @param newConfig 新配置信息
     */
    @Override
    public synchronized void onConfigurationChanged(Configuration newConfig) {
        LogUtils.d(className, "[onConfigurationChanged] newConfig=" + newConfig);
        // 分发给服务
        ServiceRegistry.getInstance().onConfigurationChanged(newConfig);
        // 通知所有监听器
        if (null != lifecycleListeners) {
            for (IActivityLifecycle lifecycle : lifecycleListeners) {
                lifecycle.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * Activity创建时回调
     *
     * @param activity 正在创建的Activity实例
     */
    @Override
    public synchronized void onCreate(Activity activity) {
        LogUtils.d(className, "[onCreate] " + activity);
        // 分发给服务
        ServiceRegistry.getInstance().onCreate(activity);
        // 通知所有监听器
        if (null != lifecycleListeners) {
            for (IActivityLifecycle lifecycle : lifecycleListeners) {
                lifecycle.onCreate(activity);
            }
        }
        // 标记已执行
        cacheLifecycleMethod("onCreate");
    }

    /**
     * Activity即将销毁时回调
     */
    @Override
    public synchronized void onDestroy() {
        LogUtils.d(className, "[onDestroy] ");
        // Set for the duration of dispatch, so add and remove calls made from a listener's
        // onDestroy are ignored instead of changing the list being iterated.
        isDestroying = true;
        // 分发给服务
        ServiceRegistry.getInstance().onDestroy();
        // 更新状态跟踪器
        ActivityStateTracker.onActivityDestroy(ZeusPlatform.getInstance().getActivity());
        // 通知所有监听器并清理
        if (null != lifecycleListeners) {
            for (IActivityLifecycle lifecycle : lifecycleListeners) {
                lifecycle.onDestroy();
            }
            // Drops every listener after all of them have been told of the destroy, so they
            // receive no events until they are added again.
            lifecycleListeners.clear();
        }
        isDestroying = false;
    }

    /**
     * 收到新的Intent时回调
     *
     * @param intent 新的Intent
     */
    @Override
    public synchronized void onNewIntent(Intent intent) {
        // ServiceRegistry sees the new Intent before GameCenterPrivilege handles it and before
        // listeners are notified; this event is not recorded in the cache.
        LogUtils.d(className, "[onNewIntent] newIntent=" + intent);
        // 分发给服务
        ServiceRegistry.getInstance().onNewIntent(intent);
        // 处理启动Intent
        GameCenterPrivilege.handleStartIntent(intent);

        // 通知所有监听器
        if (null != lifecycleListeners) {
            for (IActivityLifecycle lifecycle : lifecycleListeners) {
                lifecycle.onNewIntent(intent);
            }
        }
    }

    /**
     * Activity即将暂停时回调
     */
    @Override
    public synchronized void onPause() {
        // ActivityStateTracker is given the Activity currently held by ZeusPlatform, not an
        // argument of this call.
        LogUtils.d(className, "[onPause] ");
        // 分发给服务
        ServiceRegistry.getInstance().onPause();
        // 更新状态跟踪器
        ActivityStateTracker.onActivityPause(ZeusPlatform.getInstance().getActivity());
        // 通知所有监听器
        if (null != lifecycleListeners) {
            for (IActivityLifecycle lifecycle : lifecycleListeners) {
                lifecycle.onPause();
            }
        }
        // 标记已执行
        cacheLifecycleMethod("onPause");
    }

    /**
     * 权限请求结果回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限数组
     * @param grantResults 授权结果数组
     */
    @Override
    public synchronized void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionManager is told of the result only after services, ResultDispatcher and all
        // listeners.
        LogUtils.d(className, "[onRequestPermissionsResult] requestCode=" + requestCode);
        // 分发给服务
        ServiceRegistry.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 更新结果分发器
        ResultDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 通知所有监听器
        if (null != lifecycleListeners) {
            for (IActivityLifecycle lifecycle : lifecycleListeners) {
                lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        // 处理权限结果
        PermissionManager.onPermissionResult(requestCode,permissions,grantResults);
        // 标记已执行
        cacheLifecycleMethod("onRequestPermissionsResult");
    }

    /**
     * Activity重新启动时回调
     */
    @Override
    public synchronized void onRestart() {
        // Unlike onStart, this event is not recorded by cacheLifecycleMethod.
        LogUtils.d(className, "[onRestart] ");
        // 分发给服务
        ServiceRegistry.getInstance().onRestart();
        // 通知所有监听器
        if (null != lifecycleListeners) {
            for (IActivityLifecycle lifecycle : lifecycleListeners) {
                lifecycle.onRestart();
            }
        }
    }

    /**
     * Activity恢复时回调
     */
    @Override
    public synchronized void onResume() {
        // ActivityStateTracker is updated after services and before listeners.
        LogUtils.d(className, "[onResume] ");
        // 分发给服务
        ServiceRegistry.getInstance().onResume();
        // 更新状态跟踪器
        ActivityStateTracker.onActivityResume(ZeusPlatform.getInstance().getActivity());
        // 通知所有监听器
        if (null != lifecycleListeners) {
            for (IActivityLifecycle lifecycle : lifecycleListeners) {
                lifecycle.onResume();
            }
        }
        // 标记已执行
        cacheLifecycleMethod("onResume");
    }

    /**
     * Activity启动时回调
     */
    @Override
    public synchronized void onStart() {
        LogUtils.d(className, "[onStart] ");
        // 分发给服务
        ServiceRegistry.getInstance().onStart();
        // 通知所有监听器
        if (null != lifecycleListeners) {
            for (IActivityLifecycle lifecycle : lifecycleListeners) {
                lifecycle.onStart();
            }
        }
        // 标记已执行
        cacheLifecycleMethod("onStart");
    }

    /**
     * Activity停止时回调
     */
    @Override
    public synchronized void onStop() {
        LogUtils.d(className, "[onStop] ");
        // 分发给服务
        ServiceRegistry.getInstance().onStop();
        // 通知所有监听器
        if (null != lifecycleListeners) {
            for (IActivityLifecycle lifecycle : lifecycleListeners) {
                lifecycle.onStop();
            }
        }
        // 标记已执行
        cacheLifecycleMethod("onStop");
    }

    /**
     * 移除生命周期监听器
     *
     * @param listener 要移除的监听器
     */
    public synchronized void removeActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        // Removal during onDestroy is ignored; the list is cleared at the end of that call anyway.
        if (isDestroying || null == listener) {
            return;
        }
        // Removing a listener that was never added leaves the list unchanged.
        lifecycleListeners.remove(listener);
    }
}
