/*
 * Keeps one registry per process, and init must run first: it turns the config table into service
 * instances grouped by tag, and until then every dispatch method loops over nothing. After init
 * the tag map is only read. all() flattens it in table order, and each broadcast method walks that
 * copy, calling only the services that implement the matching callback interface. Lifecycle calls
 * go through lifecycles(), the same list filtered to IZeusActivityLifecycle, so services are
 * called in the order their tags and class names appear in the table. An exception from one
 * service leaves the services after it uncalled, since no call is wrapped in a try.
 */
package com.zeus.core.impl.module.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.zeus.core.api.ZeusApiImplManager;
import com.zeus.core.api.base.IZeusActivityLifecycle;
import com.zeus.core.impl.base.AuthCallback;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.base.OnZeusEventListener;
import com.zeus.core.impl.base.PersonalizedSwitchListener;
import com.zeus.core.impl.base.PrivatePolicyCallback;
import com.zeus.core.impl.utils.FileUtils;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates the SDK's services by class name from the asset zeus_service_config (lines
 * "tag=fully.qualified.Class[,another.Class]"), initialises them and hands each of them the
 * activity lifecycle and the privacy, auth and personalised-ads callbacks it implements.
 */
public class ServiceRegistry {

    private static final String TAG = ServiceRegistry.class.getName();

    /**
     * Name of the asset that FileUtils parses into tag-to-class-list pairs.
     */
    private static final String CONFIG_FILE = "zeus_service_config";

    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    /**
     * The raw table as parsed, kept in the order the parsed map yields it; getServiceConfig
     * returns the unsplit class list of a tag.
     */
    private final Map<String, String> serviceConfigMap = new LinkedHashMap<>();

    /**
     * Maps each tag to the instances that could be created, in their listed order; a tag whose
     * classes all failed still maps to an empty list.
     */
    private final Map<String, List<IService>> services = new LinkedHashMap<>();

    /**
     * Set before the table is read, so a second init returns at once even if the first one threw
     * part-way; the registry is then never refilled.
     */
    private boolean loaded;

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the table and creates and initialises every service once; a class that can't be
     * created or is no IService is logged and skipped.
     */
    public synchronized void init(Context context) {
        if (loaded) {
            return;
        }
        loaded = true;
        serviceConfigMap.putAll(FileUtils.parseAssetsKeyValueConfigFile(context, CONFIG_FILE));
        for (Map.Entry<String, String> entry : serviceConfigMap.entrySet()) {
            List<IService> list = new ArrayList<>();
            // Example: "pay=a.X, ,b.Y" splits into "a.X", " " and "b.Y". The blank piece is
            // skipped and the others are trimmed before lookup, though the warning below logs the
            // untrimmed text.
            for (String className : entry.getValue().split(",")) {
                if (TextUtils.isEmpty(className.trim())) {
                    continue;
                }
                Object object = ZeusApiImplManager.getApiImplObject(className.trim());
                // A null result also fails instanceof, so objects that could not be made and
                // objects of the wrong type both end in the warning.
                if (object instanceof IService) {
                    list.add((IService) object);
                } else {
                    LogUtils.w(TAG, "[service not created] " + entry.getKey() + "=" + className);
                }
            }
            services.put(entry.getKey(), list);
        }
        // Initialisation waits until every service is created, so a service's init can already
        // find the others with getService. The lock is reentrant, so that call from the same
        // thread does not block.
        for (IService service : all()) {
            LogUtils.d(TAG, "[init service] " + service);
            service.init(context);
        }
    }

    /**
     * Returns a fresh flattened copy made under the lock, so callers loop outside it. Each listed
     * entry adds its own element, so an object listed under two tags is called once per tag.
     */
    private synchronized List<IService> all() {
        List<IService> list = new ArrayList<>();
        for (List<IService> item : services.values()) {
            list.addAll(item);
        }
        return list;
    }

    /**
     * Same order as all(); services without the lifecycle interface are left out.
     */
    private List<IZeusActivityLifecycle> lifecycles() {
        List<IZeusActivityLifecycle> list = new ArrayList<>();
        for (IService service : all()) {
            if (service instanceof IZeusActivityLifecycle) {
                list.add((IZeusActivityLifecycle) service);
            }
        }
        return list;
    }

    public synchronized IService getService(String tag) {
        List<IService> list = services.get(tag);
        // Example: for "pay=a.X,b.Y" it returns the a.X instance. It returns null for an unknown
        // tag, before init, or when no class of the tag could be created.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<IService> getServices(String tag) {
        List<IService> list = services.get(tag);
        // Returns a copy, so callers cannot change the registry; an unknown tag gives an empty
        // list, never null.
        return list == null ? Collections.<IService>emptyList() : new ArrayList<>(list);
    }

    public synchronized String getServiceConfig(String tag) {
        return serviceConfigMap.get(tag);
    }

    public synchronized Map<String, String> getServiceConfigMap() {
        // Copy of the whole table in its stored order.
        return new LinkedHashMap<>(serviceConfigMap);
    }

    /**
     * The broadcasts below are not synchronized themselves; they work on the snapshot from all(),
     * so they can run while another thread reads the registry.
     */
    public void onPrivacyPolicyAgree() {
        for (IService service : all()) {
            if (service instanceof PrivatePolicyCallback) {
                ((PrivatePolicyCallback) service).onPrivacyPolicyAgree();
            }
        }
    }

    public void onAuthSuccess() {
        for (IService service : all()) {
            if (service instanceof AuthCallback) {
                ((AuthCallback) service).onAuthSuccess();
            }
        }
    }

    public void personalizedSwitch(boolean open) {
        for (IService service : all()) {
            if (service instanceof PersonalizedSwitchListener) {
                ((PersonalizedSwitchListener) service).personalizedSwitch(open);
            }
        }
    }

    /**
     * SDK events (ZeusEventManager) for the services that listen to them.
     */
    public void onEvent(int event, String params) {
        for (IService service : all()) {
            if (service instanceof OnZeusEventListener) {
                ((OnZeusEventListener) service).onEvent(event, params);
            }
        }
    }

    /**
     * Calls destroy on every service, not only lifecycle ones. loaded stays true and the instances
     * stay registered, so a later init does not recreate them.
     */
    public void destroy() {
        for (IService service : all()) {
            service.destroy();
        }
    }

    /**
     * Each Activity callback is forwarded to the lifecycle services in table order; the registry
     * keeps no Activity itself.
     */
    public void onCreate(Activity activity) {
        for (IZeusActivityLifecycle lifecycle : lifecycles()) {
            lifecycle.onCreate(activity);
        }
    }

    public void onStart() {
        for (IZeusActivityLifecycle lifecycle : lifecycles()) {
            lifecycle.onStart();
        }
    }

    public void onRestart() {
        for (IZeusActivityLifecycle lifecycle : lifecycles()) {
            lifecycle.onRestart();
        }
    }

    public void onResume() {
        for (IZeusActivityLifecycle lifecycle : lifecycles()) {
            lifecycle.onResume();
        }
    }

    public void onPause() {
        for (IZeusActivityLifecycle lifecycle : lifecycles()) {
            lifecycle.onPause();
        }
    }

    public void onStop() {
        for (IZeusActivityLifecycle lifecycle : lifecycles()) {
            lifecycle.onStop();
        }
    }

    public void onDestroy() {
        for (IZeusActivityLifecycle lifecycle : lifecycles()) {
            lifecycle.onDestroy();
        }
    }

    /**
     * True when a service consumed the back press; later services are not asked.
     */
    public boolean onBackPressed() {
        // Example: with services A, B and C where B returns true, A and B are asked, C is not, and
        // the method returns true.
        for (IZeusActivityLifecycle lifecycle : lifecycles()) {
            if (lifecycle.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IZeusActivityLifecycle lifecycle : lifecycles()) {
            lifecycle.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (IZeusActivityLifecycle lifecycle : lifecycles()) {
            lifecycle.onNewIntent(intent);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (IZeusActivityLifecycle lifecycle : lifecycles()) {
            lifecycle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * The arrays are passed as given to every lifecycle service, so each one has to pick out its
     * own requestCode.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IZeusActivityLifecycle lifecycle : lifecycles()) {
            lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
