/*
 * One no-argument callback, named for a successful authentication; no failure path is declared.
 */
package com.zeus.core.impl.base;

public interface AuthCallback {

    void onAuthSuccess();
}
