package com.zeus.example;

/** The example game's calls to the core module's jobs, one call per job; prints what it hears. */
final class CoreExample {

    private CoreExample() {
    }

    static void run(GameActivity game) {
    }
}
