package com.zeus.example;

/** The example game's calls to the user module's jobs, one call per job; prints what it hears. */
final class UserExample {

    private UserExample() {
    }

    static void run(GameActivity game) {
    }
}
