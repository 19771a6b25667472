/*
 * init runs once per process under the class lock. It starts ZeusStorageManager on the SDK's
 * Context and routes every ZeusEventManager event to ServiceRegistry.onEvent. Two flags are kept
 * apart: sZeusInitialized records that init finished, and sInitialized records the game's own mark
 * through markInitialized. Neither flag sets the other.
 */
package com.zeus.core.impl.internal.init;

import com.zeus.core.impl.ZeusEventManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.module.service.ServiceRegistry;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.log.api.LogUtils;

/**
 * The core's first init step (InitRunnable): fills the config tiers from the services (which
 * ApplicationHolder creates with the app) and lets the services hear the SDK's events.
 */
public class CoreInitializer {

    private static final String TAG = CoreInitializer.class.getName();

    private static volatile boolean sZeusInitialized;

    private static volatile boolean sInitialized;

    public static synchronized void init() {
        // Later calls return at once, so the storage is not reinitialised and the event listener
        // is not replaced.
        if (sZeusInitialized) {
            return;
        }
        ZeusStorageManager.getInstance().init(ZeusSDK.getInstance().getContext());
        ZeusEventManager.getInstance().setOnZeusEventListener(ServiceRegistry.getInstance()::onEvent);
        // Set only after both steps complete; if one throws, the next init call runs them again.
        sZeusInitialized = true;
        LogUtils.d(TAG, "[core init finish] services=" + ServiceRegistry.getInstance().getServiceConfigMap().keySet());
    }

    /**
     * Whether the game marked the SDK initialised (ZeusCore.setInit).
     */
    public static boolean isInitialized() {
        return sInitialized;
    }

    /**
     * Whether init has run.
     */
    public static boolean isZeusInitialized() {
        return sZeusInitialized;
    }

    public static void markInitialized() {
        sInitialized = true;
    }
}
