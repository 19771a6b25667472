/*
 * Receives the personalised switch's new state, with true meaning open.
 */
package com.zeus.core.impl.base;

public interface PersonalizedSwitchListener {

    void personalizedSwitch(boolean open);
}
