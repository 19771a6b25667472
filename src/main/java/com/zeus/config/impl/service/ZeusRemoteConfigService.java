/*
 * The remote-config tier of the server settings. It sends the current ad platform as an extra
 * query parameter, so the answer can differ per platform.
 */
package com.zeus.config.impl.service;

import com.zeus.config.impl.ifc.IRemoteConfigService;

/**
 * The remote config tier (tag remote_config_service); the server may answer per ad platform.
 */
public class ZeusRemoteConfigService extends ServerConfigService implements IRemoteConfigService {

    /**
     * Starts empty, so the first request sends "&adPlatform=".
     */
    private volatile String adPlatform = "";

    @Override
    String urlKey() {
        return "config/remote";
    }

    @Override
    String extraQuery() {
        return "&adPlatform=" + adPlatform;
    }

    @Override
    public void setAdPlatform(String adPlatform) {
        String platform = adPlatform == null ? "" : adPlatform;
        // Refetches only on a real change; null counts as "", so setting null while the value is
        // empty makes no request.
        if (!platform.equals(this.adPlatform)) {
            this.adPlatform = platform;
            fetch();
        }
    }
}
