package com.zeus.example;

/** The example game's calls to the pay module's jobs, one call per job; prints what it hears. */
final class PayExample {

    private PayExample() {
    }

    static void run(GameActivity game) {
    }
}
