/*
 * Singleton that resolves config values across up to three services, fetched by name from
 * ServiceRegistry during init, plus DefaultConfigManager's asset defaults. A service field stays
 * null when the registry has no matching service, and a null service counts as not holding any
 * key. Call init before the getters; otherwise every read falls to the defaults, which stay empty
 * until their posted load completes. Booleans check switch config between A/B testing and remote
 * config.
 */
package com.zeus.core.impl.storage;

import android.content.Context;

import com.zeus.abtesting.impl.ifc.IABTestingConfigService;
import com.zeus.config.impl.ifc.IRemoteConfigService;
import com.zeus.config.impl.ifc.ISwitchConfigService;
import com.zeus.core.impl.module.service.ServiceRegistry;
import com.zeus.core.impl.base.IService;
import com.zeus.log.api.LogUtils;

/**
 * 汇总AB测试、开关配置、远程配置和默认配置，获取参数值的管理器.
 */
public class ZeusStorageManager implements IRemoteConfigService, ISwitchConfigService, IABTestingConfigService {

    private static final String TAG = ZeusStorageManager.class.getName();
    private static ZeusStorageManager instance;
    private static final Object lock = new Object();
    /**
     * Each service field is set only in init; null means that service is absent.
     */
    private IRemoteConfigService remoteConfigService;
    private ISwitchConfigService switchConfigService;
    private IABTestingConfigService abTestingConfigService;

    public static ZeusStorageManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ZeusStorageManager();
                }
            }
        }
        return instance;
    }

    private ZeusStorageManager() {
    }

    /**
     * True when A/B testing, switch or remote config holds the key; asset defaults are not
     * checked. For example, a key present only in switch config skips the inner branch and stays
     * true, while a key present only in the defaults gives false.
     */
    @Override
    public boolean containsKey(String name) {
        boolean contains = true;
        if (abTestingConfigService == null || !abTestingConfigService.containsKey(name)) {
            if (switchConfigService == null || !switchConfigService.containsKey(name)) {
                if (remoteConfigService != null) {
                    contains = remoteConfigService.containsKey(name);
                    if (!contains) {
                        LogUtils.w(TAG, "[containerKey] not found remote config key:" + name);
                    }
                } else {
                    contains = false;
                    LogUtils.w(TAG, "[containerKey] not found remote config service:" + name);
                }
            }
        }
        return contains;
    }

    /**
     * Delegates to DefaultConfigManager.release; the service fields are not cleared.
     */
    @Override
    public void destroy() {
        DefaultConfigManager.getInstance().release();
    }

    @Override
    public boolean getBoolean(String name) {
        boolean result;
        if (abTestingConfigService != null && abTestingConfigService.containsKey(name)) {
            result = abTestingConfigService.getBoolean(name);
        } else if (switchConfigService != null && switchConfigService.containsKey(name)) {
            result = switchConfigService.getBoolean(name);
        } else {
            // A/B testing and switch config are already known to lack the key here, so containsKey
            // can be true only through remote config, which also guarantees remoteConfigService is
            // non-null.
            if (containsKey(name)) {
                result = remoteConfigService.getBoolean(name);
            } else {
                // Falls back to the asset default, which is false when that key is missing too.
                result = DefaultConfigManager.getInstance().getBoolean(name);
            }
        }
        return result;
    }

    /**
     * A/B testing is checked first. Otherwise remote config is used when it holds the key, and
     * asset defaults are used when it does not; switch config holds only booleans. The number and
     * string getters below follow the same order.
     */
    @Override
    public byte[] getByteArray(String name) {
        if (abTestingConfigService != null && abTestingConfigService.containsKey(name)) {
            return abTestingConfigService.getByteArray(name);
        } else {
            if (remoteConfigService != null && remoteConfigService.containsKey(name)) {
                return remoteConfigService.getByteArray(name);
            } else {
                return DefaultConfigManager.getInstance().getByteArray(name);
            }
        }
    }

    @Override
    public double getDouble(String name) {
        if (abTestingConfigService != null && abTestingConfigService.containsKey(name)) {
            return abTestingConfigService.getDouble(name);
        } else {
            if (remoteConfigService != null && remoteConfigService.containsKey(name)) {
                return remoteConfigService.getDouble(name);
            } else {
                return DefaultConfigManager.getInstance().getDouble(name);
            }
        }
    }

    @Override
    public float getFloat(String name) {
        if (abTestingConfigService != null && abTestingConfigService.containsKey(name)) {
            return abTestingConfigService.getFloat(name);
        } else {
            if (remoteConfigService != null && remoteConfigService.containsKey(name)) {
                return remoteConfigService.getFloat(name);
            } else {
                return DefaultConfigManager.getInstance().getFloat(name);
            }
        }
    }

    /**
     * The A/B value wins even when remote config holds the same key: with "n" set to 2 in A/B
     * testing and 5 in remote config, the result is 2.
     */
    @Override
    public int getInt(String name) {
        if (abTestingConfigService != null && abTestingConfigService.containsKey(name)) {
            return abTestingConfigService.getInt(name);
        } else {
            if (remoteConfigService != null && remoteConfigService.containsKey(name)) {
                return remoteConfigService.getInt(name);
            } else {
                return DefaultConfigManager.getInstance().getInt(name);
            }
        }
    }

    @Override
    public long getLong(String name) {
        if (abTestingConfigService != null && abTestingConfigService.containsKey(name)) {
            return abTestingConfigService.getLong(name);
        } else {
            if (remoteConfigService != null && remoteConfigService.containsKey(name)) {
                return remoteConfigService.getLong(name);
            } else {
                return DefaultConfigManager.getInstance().getLong(name);
            }
        }
    }

    @Override
    public String getString(String name) {
        if (abTestingConfigService != null && abTestingConfigService.containsKey(name)) {
            return abTestingConfigService.getString(name);
        } else {
            if (remoteConfigService != null && remoteConfigService.containsKey(name)) {
                return remoteConfigService.getString(name);
            } else {
                return DefaultConfigManager.getInstance().getString(name);
            }
        }
    }

    /**
     * Precedence comes from the getters, not the lookup order here. Calling init again replaces
     * only the services found this time; a missing one leaves the earlier reference in place.
     */
    @Override
    public void init(Context context) {
        LogUtils.d(TAG, "[zeus config manager init] ");
        IService service = ServiceRegistry.getInstance().getService("abtesting_config_service");
        LogUtils.d(TAG, "[get abtesting config service] " + service);
        if (service instanceof IABTestingConfigService) {
            this.abTestingConfigService = (IABTestingConfigService) service;
        }
        service = ServiceRegistry.getInstance().getService("switch_config_service");
        LogUtils.d(TAG, "[get switch config service] " + service);
        if (service instanceof ISwitchConfigService) {
            this.switchConfigService = (ISwitchConfigService) service;
        }
        service = ServiceRegistry.getInstance().getService("remote_config_service");
        LogUtils.d(TAG, "[get remote config service] " + service);
        if (service instanceof IRemoteConfigService) {
            this.remoteConfigService = (IRemoteConfigService) service;
        }
        // The defaults load is posted, so this returns before the asset is parsed.
        DefaultConfigManager.getInstance().init(context);
    }

    /**
     * Forwarded only to remote config; the call is dropped when that service is absent.
     */
    @Override
    public void setAdPlatform(String platform) {
        if (remoteConfigService != null) {
            remoteConfigService.setAdPlatform(platform);
        }
    }

    /**
     * Null when no A/B testing service was registered.
     */
    @Override
    public String getABTestingTag() {
        if (abTestingConfigService != null) {
            return abTestingConfigService.getABTestingTag();
        }
        return null;
    }
}
