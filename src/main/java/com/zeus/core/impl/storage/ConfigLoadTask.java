/*
 * Posted by DefaultConfigManager.init; replaces the manager's defaults map with the key-value
 * pairs parsed from the zeus_default_config asset file.
 */
package com.zeus.core.impl.storage;

import android.content.Context;

import com.zeus.core.impl.utils.FileUtils;

/**
 * 加载默认配置的任务.<br>
 */
class ConfigLoadTask implements Runnable {

    final DefaultConfigManager manager;

    final Context context;

    ConfigLoadTask(DefaultConfigManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.defaults = FileUtils.parseAssetsKeyValueConfigFile(context, "zeus_default_config");
    }
}
