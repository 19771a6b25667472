/*
 * Runs the core's start-up steps in order: registers the permission lifecycle listener, then has
 * ZeusSDK save the first launch time.
 */
package com.zeus.core.impl.component;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.permission.PermissionManager;

/**
 * The core's components that follow the game: the permission request's lifecycle listener and
 * the first launch time.
 */
public class CoreComponentInitializer {

    public static void init() {
        PermissionManager.registerLifecycleListener();
        ZeusSDK.getInstance().saveFirstLaunchedTime();
    }
}
