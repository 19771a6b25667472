/*
 * Receives the server reply for a ConfigFetchTask. On success it hands the body to the manager for
 * a posted parse; on failure it logs and clears the cached data and group.
 */
package com.zeus.abtesting.config;

import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

class ConfigRequestCallback implements RequestCallback {

    final ConfigFetchTask task;

    ConfigRequestCallback(ConfigFetchTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onSuccess(String result) {
        task.manager.parseConfig(result);
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.e(ConfigManager.TAG, "[load abtesting config failed] code=" + code + ",msg=" + msg);
        // Only the cache is cleared; a config already in memory stays until the next successful
        // parse.
        ZeusCache.getInstance().delete("cache_ab_testing_data");
        ZeusCache.getInstance().delete("cache_ab_testing_group");
    }
}
