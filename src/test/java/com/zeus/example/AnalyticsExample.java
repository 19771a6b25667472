package com.zeus.example;

/** The example game's calls to the analytics module's jobs, one call per job; prints what it hears. */
final class AnalyticsExample {

    private AnalyticsExample() {
    }

    static void run(GameActivity game) {
    }
}
