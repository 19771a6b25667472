/*
 * Builds order ids from the absolute app id, the absolute channel id, the current millis and a
 * three-digit counter. An id longer than 32 characters keeps only its last 32.
 */
package com.zeus.pay.impl.internal.order;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes zeus order ids under the same rule as a game's order id: digits, letters and '_', at most
 * 32 characters.
 */
public final class OrderIdGenerator {

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private OrderIdGenerator() {
    }

    public static String generate(int appId, int channelId) {
        String id = Math.abs(appId) + "_" + Math.abs(channelId) + "_" + System.currentTimeMillis()
                + String.format("%03d", SEQUENCE.incrementAndGet() % 1000);
        // Example: app 1001 and channel 12 give 8 characters, plus 13 millis digits and 3 counter
        // digits, 24 in all, so nothing is cut. A longer id loses characters from the app id end.
        return id.length() > 32 ? id.substring(id.length() - 32) : id;
    }
}
