package com.zeus.core.api.base;

/**
 * Game exit client callback method
 */

public interface OnGameExitListener {

    /**
     * Game exit
     */
    void onGameExit();

}
