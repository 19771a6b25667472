/*
 * Part of the SDK server stand-in (see SdkServer): the requests of the realname and indulgence modules.
 */
package com.zeus.stub.server;

final class RealNameRoutes {

    private RealNameRoutes() {
    }

    static void register() {
    }
}
