/*
 * Static facade over game configuration, initialization flags, APK info and a native library. Most
 * queries delegate straight to GameConfig, CoreInitializer or ApkInfoHelper, while isOfflineGame
 * and getBaseApkInfo first take the application context from ZeusSDK. The safety, key and
 * encryption methods are native and resolve against the zeuscore library loaded by the static
 * initializer.
 */
package com.zeus.core.impl;

import android.content.Context;

import com.zeus.core.impl.internal.apk.ApkInfoHelper;
import com.zeus.core.impl.internal.config.GameConfig;
import com.zeus.core.impl.internal.init.CoreInitializer;

public final class ZeusCore {

    public static boolean isYunbu() {
        return ZeusSDK.getInstance().isYunbu();
    }

    public static boolean isNeedPackage() {
        return GameConfig.isNeedPackage();
    }

    public static boolean isInit() {
        return CoreInitializer.isInitialized();
    }

    public static boolean isOfflineGame() {
        return GameConfig.isOfflineGame(ZeusSDK.getInstance().getContext());
    }

    public static String getGameName() {
        return GameConfig.getGameName();
    }

    public static String getChannelName() {
        return GameConfig.getChannelName();
    }

    public static String getBaseApkInfo() {
        return ApkInfoHelper.getApkInfo(ZeusSDK.getInstance().getContext());
    }

    public static String getDefaultInfo() {
        return GameConfig.getDefaultInfo();
    }

    public static boolean isZeusInit() {
        return CoreInitializer.isZeusInitialized();
    }

    public static void setInit() {
        CoreInitializer.markInitialized();
    }

    public static void uploadInfo(String info) {
    }

    static {
        // Runs on first use of any static member of this class, plain getters included, so a
        // library that cannot be loaded throws UnsatisfiedLinkError even for calls that never
        // reach native code.
        System.loadLibrary("zeuscore");
    }

    public static native boolean init(Context context);

    public native static void safety(int level);

    /**
     * Being static synchronized, this and encryptionData both lock ZeusCore.class, so the two
     * never run concurrently.
     */
    public native static synchronized String getSecretKey(int type);

    public native static synchronized String encryptionData(String data, int type, boolean isEncrypt);

}
