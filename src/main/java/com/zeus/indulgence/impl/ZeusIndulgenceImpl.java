/*
 * Concrete implementation whose fully qualified name is the one ZeusIndulgence looks up. It holds
 * no state of its own. Age and adult status come from RealNameManager, and every other call is a
 * straight pass-through to IndulgenceManager's static methods.
 */
package com.zeus.indulgence.impl;

import com.zeus.indulgence.api.IZeusIndulgence;
import com.zeus.indulgence.api.OnIndulgenceTimeListener;
import com.zeus.indulgence.impl.support.IndulgenceManager;
import com.zeus.realname.impl.support.RealNameManager;

public class ZeusIndulgenceImpl implements IZeusIndulgence {

    @Override
    public boolean isAdult() {
        return RealNameManager.isAdult();
    }

    @Override
    public int getAge() {
        return RealNameManager.getAge();
    }

    /**
     * The payment and play-time getters read IndulgenceManager's rules (NO_LIMIT for an adult).
     */
    @Override
    public float getMaxPayEveryTime() {
        return IndulgenceManager.getMaxPayEveryTime();
    }

    @Override
    public float getMaxPayAmountOfMonth() {
        return IndulgenceManager.getMaxPayAmountOfMonth();
    }

    @Override
    public float getPayAmountOfMonth() {
        return IndulgenceManager.getPayAmountOfMonth();
    }

    @Override
    public float getPayBalanceOfMonth() {
        return IndulgenceManager.getPayBalanceOfMonth();
    }

    @Override
    public long getMaxPlayTime() {
        return IndulgenceManager.getMaxPlayTime();
    }

    @Override
    public void openIndulgenceLimit(boolean enable) {
        IndulgenceManager.openIndulgenceLimit(enable);
    }

    @Override
    public void setOnIndulgenceTimeListener(OnIndulgenceTimeListener timeListener) {
        // Each call registers a fresh bridge. Passing null still installs a non-null bridge, one
        // that ignores ticks, rather than handing null to IndulgenceManager.
        IndulgenceManager.setTimeListener(new TimeListenerBridge(this, timeListener));
    }

    @Override
    public void setPlayingGame(boolean isPlaying) {
        IndulgenceManager.setPlayingGame(isPlaying);
    }
}
