/*
 * Runnable posted by ConfigManager.fetchConfig that sends the cached group to the server and hands
 * the reply to ConfigRequestCallback, which parses it back into the same manager.
 */
package com.zeus.abtesting.config;

import com.zeus.abtesting.config.request.ConfigRequest;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.NetworkUtils;

class ConfigFetchTask implements Runnable {

    final ConfigManager manager;

    ConfigFetchTask(ConfigManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        // When offline the fetch is dropped and no retry is scheduled here.
        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            return;
        }
        String abTestingGroup = ZeusCache.getInstance().getString("cache_ab_testing_group");
        // On the first run, or after the group was deleted, the request sends an empty group.
        if (abTestingGroup == null) {
            abTestingGroup = "";
        }
        ConfigRequest.request(abTestingGroup, new ConfigRequestCallback(this));
    }
}
