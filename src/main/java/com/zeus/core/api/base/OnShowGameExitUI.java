package com.zeus.core.api.base;

/**
 * You can customize your own launch prompt to execute some operations after exit,
 * such as game destruction and recycling in this callback.
 */

public interface OnShowGameExitUI {
    /**
     * The implementer draws its own exit prompt; text set via setExitGameTipsText applies.
     */
    void showGameExitUI();
}
