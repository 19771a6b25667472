/*
 * Two-value state for the real-name session, with no data or behavior.
 */
package com.zeus.realname.impl.support;

/**
 * State of the real-name session: ONLINE once the anti-addiction check has let the player play.
 */
public enum RealNameState {
    OFFLINE,
    ONLINE
}
