package com.zeus.example;

/** The example game's calls to the ads module's jobs, one call per job; prints what it hears. */
final class AdsExample {

    private AdsExample() {
    }

    static void run(GameActivity game) {
    }
}
