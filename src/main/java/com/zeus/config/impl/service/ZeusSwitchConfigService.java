/*
 * The server-settings tier for switches; it only names its endpoint and inherits the caching,
 * fetching and typed reads.
 */
package com.zeus.config.impl.service;

import com.zeus.config.impl.ifc.ISwitchConfigService;

/**
 * The switch tier (tag switch_config_service): the game's on/off switches kept on the server.
 */
public class ZeusSwitchConfigService extends ServerConfigService implements ISwitchConfigService {

    @Override
    String urlKey() {
        return "config/switch";
    }
}
