/*
 * Builds the list of ad plugins from ConfigLoader's platform configs at init and answers lookups
 * from it. getPlugin walks the plugins in the order they were added and returns the first that
 * supports a type. getParam reads a key from the config stored under a platform. destroy and
 * onActivityDestroyed pass through to every plugin, and destroy also empties both collections.
 */
package com.zeus.ads.impl.internal.ads;

import android.app.Activity;
import android.content.Context;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.impl.internal.init.ConfigLoader;
import com.zeus.core.api.ZeusApiImplManager;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：广告插件注册表。按广告配置创建并初始化每个平台的 IAdPlugin，按配置顺序挑选支持某类型的插件。
 */
public class AdSdkManager {
    private static final String TAG = AdSdkManager.class.getName();
    private static volatile AdSdkManager instance;

    private final List<IAdPlugin> plugins = new ArrayList<>();
    /**
     * Keyed by platform, so with two configs for the same platform both plugins stay in the list
     * while the later config replaces the earlier one here.
     */
    private final Map<AdPlatform, Map<String, String>> configs = new HashMap<>();

    private AdSdkManager() {
    }

    public static AdSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        for (Map.Entry<String, Map<String, String>> entry : ConfigLoader.getPlatformConfigs().entrySet()) {
            Map<String, String> config = entry.getValue();
            Object object = ZeusApiImplManager.getApiImplObject(config.get(ConfigLoader.KEY_PLUGIN));
            // An entry whose plugin name resolves to no IAdPlugin is logged with its key and
            // skipped, so it is left out of both collections.
            if (!(object instanceof IAdPlugin)) {
                LogUtils.e(TAG, "[plugin not found] " + entry.getKey() + "=" + config.get(ConfigLoader.KEY_PLUGIN));
                continue;
            }
            IAdPlugin plugin = (IAdPlugin) object;
            plugin.init(context, config);
            plugins.add(plugin);
            // The config is stored under the platform the plugin reports after init, not under the
            // config's own key.
            configs.put(plugin.getAdPlatform(), config);
            LogUtils.d(TAG, "[plugin init] " + plugin.getAdPlatform());
        }
        // The first plugin that initialised is saved as the storage's ad platform; when no plugin
        // initialised, nothing is saved.
        if (!plugins.isEmpty()) {
            ZeusStorageManager.getInstance().setAdPlatform(plugins.get(0).getAdPlatform().getValue());
        }
    }

    /**
     * The first configured plugin that serves the type, or null.
     */
    public IAdPlugin getPlugin(AdType adType) {
        for (IAdPlugin plugin : plugins) {
            if (plugin.isSupport(adType)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * A configured IAdPlugin.Param value of the platform, or null.
     */
    public String getParam(AdPlatform platform, String key) {
        Map<String, String> config = configs.get(platform);
        return config != null ? config.get(key) : null;
    }

    public void destroy() {
        for (IAdPlugin plugin : plugins) {
            plugin.destroy();
        }
        // After clearing, getPlugin and getParam return null until init runs again.
        plugins.clear();
        configs.clear();
    }

    /**
     * IAdPlugin has no member for the personalised switch or the privacy consent, so both are
     * only logged here.
     */
    public void setPersonalized(boolean personalized) {
        LogUtils.d(TAG, "[setPersonalized] " + personalized);
    }

    public void onPrivacyPolicyAgree() {
        LogUtils.d(TAG, "[onPrivacyPolicyAgree] ");
    }

    public void onActivityDestroyed(Activity activity) {
        for (IAdPlugin plugin : plugins) {
            plugin.onActivityDestroy(activity);
        }
    }
}
