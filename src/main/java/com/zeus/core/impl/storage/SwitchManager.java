/*
 * Decides whether a named switch is on. An empty name is always off. isNeedPackage or the cached
 * open-all flag turns every switch on; otherwise the value comes from
 * ZeusStorageManager.getBoolean.
 */
package com.zeus.core.impl.storage;

import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

public class SwitchManager {

    private static final String TAG = SwitchManager.class.getName();
    private static boolean allOpen;

    public static void openAllSwitches() {
        // Writes only the cache; isAllOpen picks it up on its next read.
        ZeusCache.getInstance().saveBoolean("core_open_all_switch", true);
        LogUtils.d(TAG, "[set open all] ");
    }

    public static boolean isSwitchOn(String name) {
        boolean state = false;
        if (!TextUtils.isEmpty(name)) {
            // isNeedPackage为真或已设置全部打开时，所有开关都视为打开
            if (ZeusSDK.getInstance().isNeedPackage() || isAllOpen()) {
                state = true;
            } else {
                state = ZeusStorageManager.getInstance().getBoolean(name);
            }
        }
        LogUtils.d(TAG, "[call switch] name=" + name + ", state=" + state);
        return state;
    }

    private static boolean isAllOpen() {
        // Only a false flag is read again from the cache, so once true it stays true for the
        // process without further reads.
        if (!allOpen) {
            allOpen = ZeusCache.getInstance().getBoolean("core_open_all_switch");
        }
        LogUtils.d(TAG, "[is open all] " + allOpen);
        return allOpen;
    }
}
