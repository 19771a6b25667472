/*
 * Exposes the A/B testing configuration to the SDK as a service and forwards every read to the
 * ConfigManager singleton. init loads the cached configuration, each created Activity posts a
 * network fetch, and a successful auth posts a fetch only when nothing has been loaded yet. Reads
 * return false, 0, an empty array or null until a parse has set the manager's config.
 */
package com.zeus.abtesting;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zeus.abtesting.config.ConfigManager;
import com.zeus.abtesting.impl.ifc.IABTestingConfigService;
import com.zeus.core.impl.base.AuthCallback;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

public class ZeusABTestingService extends ActivityLifecycleAdapter implements IABTestingConfigService, AuthCallback {

    @Override
    public void init(Context context) {
        ConfigManager.getInstance().init(context);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onCreate(Activity activity) {
        // No deduplication happens here, so every Activity creation posts another fetch task.
        ConfigManager.getInstance().fetchConfig();
    }

    @Override
    public void onAuthSuccess() {
        // The tag is only non-empty after a parse succeeded, so this fetches only when neither the
        // cache nor an earlier fetch produced a config.
        if (TextUtils.isEmpty(ConfigManager.getInstance().getTag())) {
            ConfigManager.getInstance().fetchConfig();
        }
    }

    @Override
    public boolean containsKey(String key) {
        return ConfigManager.getInstance().containsKey(key);
    }

    @Override
    public String getABTestingTag() {
        return ConfigManager.getInstance().getTag();
    }

    @Override
    public boolean getBoolean(String key) {
        return ConfigManager.getInstance().getBoolean(key);
    }

    @Override
    public byte[] getByteArray(String key) {
        return ConfigManager.getInstance().getByteArray(key);
    }

    @Override
    public double getDouble(String key) {
        return ConfigManager.getInstance().getDouble(key);
    }

    @Override
    public float getFloat(String key) {
        return ConfigManager.getInstance().getFloat(key);
    }

    @Override
    public int getInt(String key) {
        return ConfigManager.getInstance().getInt(key);
    }

    @Override
    public long getLong(String key) {
        return ConfigManager.getInstance().getLong(key);
    }

    @Override
    public String getString(String key) {
        return ConfigManager.getInstance().getString(key);
    }
}
