/*
 * A single callback that returns a boolean, named for showing an ad on exit.
 */
package com.zeus.core.impl.base;

public interface OnShowExitAdListener {

    boolean onShowExitAd();
}
