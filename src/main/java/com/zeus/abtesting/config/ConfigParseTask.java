/*
 * Parses config JSON, from the cache or the server, into a ConfigInfo on the manager, and saves
 * the JSON and its name as the group for the next fetch. It also enforces a per-group end time:
 * the first time a group is parsed, now plus period days is stored under a key for that name.
 * After that time has passed, the JSON is still saved but no config is loaded into memory.
 */
package com.zeus.abtesting.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.abtesting.core.entity.ConfigInfo;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.log.api.LogUtils;

import java.util.HashMap;
import java.util.Map;

class ConfigParseTask implements Runnable {

    final ConfigManager manager;
    final String json;

    ConfigParseTask(ConfigManager manager, String json) {
        super();
        this.manager = manager;
        this.json = json;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        final JSONObject jsonObject = JSON.parseObject(json);
        final long id = jsonObject.getLongValue("id");
        final String tag = jsonObject.getString("name");
        final int period = jsonObject.getIntValue("period");
        final JSONObject dataJson = jsonObject.getJSONObject("data");
        // Any missing or non-positive field clears the cached data and group, so the next fetch
        // sends an empty group.
        if (TextUtils.isEmpty(tag) || dataJson == null || id <= 0 || period <= 0) {
            ZeusCache.getInstance().delete("cache_ab_testing_data");
            ZeusCache.getInstance().delete("cache_ab_testing_group");
            return;
        }
        ZeusCache.getInstance().saveString("cache_ab_testing_data", json);
        ZeusCache.getInstance().saveString("cache_ab_testing_group", tag);
        // Keyed by tag, so each group keeps its own end time; the result is 0 if none was ever
        // stored.
        final long endTime = ZeusCache.getInstance().getLong("cache_ab_testing_end_time_" + tag);
        LogUtils.d(ConfigManager.TAG, "[ab testing end time] " + endTime);
        final long currentTime = DateUtils.getCurrentTimeMillis();
        // Returning here leaves manager.configInfo as it was, so a config loaded earlier stays
        // readable.
        if (endTime > 0 && currentTime >= endTime) {
            LogUtils.w(ConfigManager.TAG, "[ab test time ending] " + endTime);
            return;
        }
        // Assigned before its map is set, so a reader in between sees a null config and
        // containsKey returns false.
        manager.configInfo = new ConfigInfo();
        final Map<String, String> configMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : dataJson.entrySet()) {
            final String key = entry.getKey();
            final Object value = entry.getValue();
            if (!TextUtils.isEmpty(key) && value != null) {
                // String.valueOf turns every JSON value into text, for example 3 into "3" and true
                // into "true"; null values and empty keys are skipped.
                configMap.put(key, String.valueOf(value));
            }
        }
        manager.configInfo.setId(id);
        manager.configInfo.setTag(tag);
        manager.configInfo.setConfig(configMap);
        LogUtils.d(ConfigManager.TAG, "[parse abtesting config success] " + manager.configInfo);
        // Only the first parse of a group stores the end time, so later parses never extend it; a
        // period of 7 gives currentTime plus 604,800,000 ms.
        if (endTime <= 0) {
            // period is given in days
            ZeusCache.getInstance().saveLong("cache_ab_testing_end_time_" + tag,
                                             currentTime + period * 24L * 60 * 60 * 1000);
        }
    }
}
