/*
 * Swaps the private service object inside the app's WifiManager for a dynamic proxy, so that
 * getConnectionInfo answers with a locally built WifiInfo whose MAC address field is an empty
 * string, while every other call goes through to the real service. hookConnectionInfo saves the
 * real service in a static field and installs the proxy; unhookConnectionInfo puts the saved
 * service back and clears both static fields. The saved service also serves as the hooked flag, so
 * the two calls are meant to be paired. The fake WifiInfo is built once, on first use, and shared
 * until unhook.
 */
package com.zeus.policy.impl.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zeus.log.api.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Replaces the service of WifiManager with a proxy whose getConnectionInfo
 * returns a WifiInfo with an empty MAC address.
 */
public class WifiInfoHook {
    private static final String TAG = WifiInfoHook.class.getName();

    /**
     * Real service taken out of WifiManager; non-null means the proxy is installed, and unhook
     * needs this value to restore it.
     */
    private static Object savedService;
    /**
     * Built lazily by the handler on the first getConnectionInfo call and reused afterwards;
     * static so that unhook can drop it.
     */
    private static WifiInfo fakeWifiInfo;

    public static void hookConnectionInfo(Context context) {
        // Already hooked (the dialog shown again): keep the real service saved the first time.
        if (savedService != null) {
            return;
        }
        try {
            LogUtils.d(TAG, "[hook method start] getConnectionInfo");
            // Hook and unhook both get WifiManager through the application context, so they look
            // it up from the same context whatever Context the caller passes.
            Context appContext = context.getApplicationContext();
            Field serviceField = WifiManager.class.getDeclaredField("mService");
            serviceField.setAccessible(true);

            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            savedService = serviceField.get(wifiManager);
            Class serviceInterface = Class.forName("android.net.wifi.IWifiManager");
            // The proxy implements only IWifiManager, which is loaded by name; the handler keeps
            // the real service to forward other calls to.
            Object proxyService = Proxy.newProxyInstance(
                    serviceInterface.getClassLoader(),
                    new Class[]{serviceInterface},
                    new HookHandler("getConnectionInfo", savedService));

            serviceField.set(wifiManager, proxyService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unhookConnectionInfo(Context context) {
        try {
            LogUtils.d(TAG, "[unhook method start] ");
            Context appContext = context.getApplicationContext();

            fakeWifiInfo = null;
            if (savedService != null) {
                Field serviceField = WifiManager.class.getDeclaredField("mService");
                serviceField.setAccessible(true);
                WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                serviceField.set(wifiManager, savedService);
            }
            savedService = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class HookHandler implements InvocationHandler {
        private Object target;
        private final String methodName;

        public HookHandler(String methodName, Object target) {
            this.methodName = methodName;
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            LogUtils.d(TAG, "[hook method invoke] " + method.getName());
            // Matching is by method name only, so any overload named getConnectionInfo gets the
            // fake object, whatever its arguments.
            if (methodName.equals(method.getName())) {
                WifiInfo ret = null;
                if (fakeWifiInfo != null) { ///调用过: 复用已创建的实例
                    ret = fakeWifiInfo;
                } else { ///开始调用
                    try {
                        // On any failure here fakeWifiInfo stays unset, so the next call tries
                        // again; the value returned is null if construction failed, or an
                        // unmodified WifiInfo if only the field write failed.
                        ret = WifiInfo.class.newInstance();
                        Field mMacAddress = WifiInfo.class.getDeclaredField("mMacAddress");
                        mMacAddress.setAccessible(true);
                        mMacAddress.set(ret, "");
                        fakeWifiInfo = ret;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtils.d(TAG, "[hook method return] " + ret);
                }
                return ret;
            }
            // Every other method is forwarded unchanged to the saved real service.
            return method.invoke(target, args);
        }
    }

}
