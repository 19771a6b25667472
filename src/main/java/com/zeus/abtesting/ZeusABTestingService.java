package com.zeus.abtesting;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zeus.abtesting.config.ConfigManager;
import com.zeus.abtesting.impl.ifc.IABTestingConfigService;
import com.zeus.core.impl.base.AuthCallback;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

/**
 * Bridges SDK lifecycle and auth events to the ConfigManager singleton, which holds the parsed A/B
 * config.
 */
public class ZeusABTestingService extends ActivityLifecycleAdapter implements IABTestingConfigService, AuthCallback {

    @Override
    public void init(Context context) {
        // Loads the cached config first, so values can be read before any fetch completes.
        ConfigManager.getInstance().init(context);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onCreate(Activity activity) {
        // Every activity creation posts a fresh fetch.
        ConfigManager.getInstance().fetchConfig();
    }

    @Override
    public void onAuthSuccess() {
        // The tag stays null until a config parses, so a fetch after auth runs only when none is
        // loaded yet.
        if (TextUtils.isEmpty(ConfigManager.getInstance().getTag())) {
            ConfigManager.getInstance().fetchConfig();
        }
    }

    @Override
    public boolean containsKey(String s) {
        return ConfigManager.getInstance().containsKey(s);
    }

    @Override
    public String getABTestingTag() {
        return ConfigManager.getInstance().getTag();
    }

    @Override
    public boolean getBoolean(String s) {
        return ConfigManager.getInstance().getBoolean(s);
    }

    @Override
    public byte[] getByteArray(String s) {
        return ConfigManager.getInstance().getByteArray(s);
    }

    @Override
    public double getDouble(String s) {
        return ConfigManager.getInstance().getDouble(s);
    }

    @Override
    public float getFloat(String s) {
        return ConfigManager.getInstance().getFloat(s);
    }

    @Override
    public int getInt(String s) {
        return ConfigManager.getInstance().getInt(s);
    }

    @Override
    public long getLong(String s) {
        return ConfigManager.getInstance().getLong(s);
    }

    @Override
    public String getString(String s) {
        return ConfigManager.getInstance().getString(s);
    }
}
