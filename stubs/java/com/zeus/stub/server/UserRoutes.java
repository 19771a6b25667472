/*
 * Part of the SDK server stand-in (see SdkServer): the requests of the user module.
 */
package com.zeus.stub.server;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register() {
    }
}
