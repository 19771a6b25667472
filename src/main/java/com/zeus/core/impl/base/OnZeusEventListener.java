/*
 * Receives SDK events as an integer code and a string of parameters.
 */
package com.zeus.core.impl.base;

public interface OnZeusEventListener {

    void onEvent(int event, String params);
}
