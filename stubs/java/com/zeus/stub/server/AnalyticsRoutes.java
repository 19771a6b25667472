/*
 * Part of the SDK server stand-in (see SdkServer): the requests of the analytics module.
 */
package com.zeus.stub.server;

final class AnalyticsRoutes {

    private AnalyticsRoutes() {
    }

    static void register() {
    }
}
