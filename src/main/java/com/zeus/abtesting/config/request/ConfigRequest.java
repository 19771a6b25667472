package com.zeus.abtesting.config.request;

import com.zeus.core.impl.base.net.RequestCallback;

public final class ConfigRequest {

    /**
     * Receives the cached group, or an empty string when none is cached.
     */
    public static void request(String group, RequestCallback callback) {

    }
}
