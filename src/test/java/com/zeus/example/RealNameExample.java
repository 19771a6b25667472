package com.zeus.example;

/** The example game's calls to the realname module's jobs, one call per job; prints what it hears. */
final class RealNameExample {

    private RealNameExample() {
    }

    static void run(GameActivity game) {
    }
}
