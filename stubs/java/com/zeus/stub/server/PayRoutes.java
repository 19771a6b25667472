/*
 * Part of the SDK server stand-in (see SdkServer): the requests of the pay module.
 */
package com.zeus.stub.server;

final class PayRoutes {

    private PayRoutes() {
    }

    static void register() {
    }
}
