/*
 * Part of the SDK server stand-in (see SdkServer): the requests of the core module.
 */
package com.zeus.stub.server;

final class CoreRoutes {

    private CoreRoutes() {
    }

    static void register() {
    }
}
