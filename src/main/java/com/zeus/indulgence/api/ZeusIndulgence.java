/*
 * Process-wide façade for age and payment limits. The first getInstance call builds the single
 * instance, whose constructor asks ZeusApiImplManager for an object by class name and casts it to
 * IZeusIndulgence. Each method logs its name, plus the argument for setters, and then delegates.
 * If no implementation was obtained, getters return false or zero and setters do nothing, so
 * callers need no null check of their own.
 */
package com.zeus.indulgence.api;

import android.util.Log;

import com.zeus.core.api.ZeusApiImplManager;

public class ZeusIndulgence implements IZeusIndulgence {

    /**
     * The fully qualified class name, used as the log tag.
     */
    private final static String TAG = ZeusIndulgence.class.getName();

    /**
     * Equals ZeusIndulgenceImpl's fully qualified name. This string must follow that class if its
     * package or name changes.
     */
    private final static String I_ZEUS_INDULGENCE = "com.zeus.indulgence.impl.ZeusIndulgenceImpl";

    /**
     * Volatile, so a thread that sees a non-null reference also sees a fully constructed object
     * under double-checked locking.
     */
    private static volatile IZeusIndulgence sInstance;

    private final static Object LOCK = new Object();

    /**
     * Null when the lookup gave null, and every method checks it before delegating. If the lookup
     * returns an object of another type, the cast throws ClassCastException out of getInstance.
     */
    private IZeusIndulgence mZeusIndulgence;

    private ZeusIndulgence() {
        mZeusIndulgence = (IZeusIndulgence) ZeusApiImplManager.getApiImplObject(I_ZEUS_INDULGENCE);
    }

    public static IZeusIndulgence getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                // This second check, under the lock, stops two threads that both passed the first
                // check from building two instances.
                if (sInstance == null) {
                    sInstance = new ZeusIndulgence();
                }
            }
        }

        return sInstance;
    }

    @Override
    public boolean isAdult() {
        Log.d(TAG, "[isAdult] ");
        if (mZeusIndulgence != null) {
            return mZeusIndulgence.isAdult();
        }
        // With no implementation, the user is reported as not adult.
        return false;
    }

    @Override
    public int getAge() {
        Log.d(TAG, "[getAge] ");
        if (mZeusIndulgence != null) {
            return mZeusIndulgence.getAge();
        }
        return 0;
    }

    @Override
    public float getMaxPayEveryTime() {
        Log.d(TAG, "[getMaxPayEveryTime] ");
        if (mZeusIndulgence != null) {
            return mZeusIndulgence.getMaxPayEveryTime();
        }
        // Fallback 0, as in the other numeric getters below; callers cannot tell it apart from a
        // real cap of zero.
        return 0;
    }

    @Override
    public float getMaxPayAmountOfMonth() {
        Log.d(TAG, "[getMaxPayAmountOfMonth] ");
        if (mZeusIndulgence != null) {
            return mZeusIndulgence.getMaxPayAmountOfMonth();
        }
        return 0;
    }

    @Override
    public float getPayAmountOfMonth() {
        Log.d(TAG, "[getPayAmountOfMonth] ");
        if (mZeusIndulgence != null) {
            return mZeusIndulgence.getPayAmountOfMonth();
        }
        return 0;
    }

    @Override
    public float getPayBalanceOfMonth() {
        Log.d(TAG, "[getPayBalanceOfMonth] ");
        if (mZeusIndulgence != null) {
            return mZeusIndulgence.getPayBalanceOfMonth();
        }
        return 0;
    }

    @Override
    public long getMaxPlayTime() {
        Log.d(TAG, "[getMaxPlayTime] ");
        if (mZeusIndulgence != null) {
            return mZeusIndulgence.getMaxPlayTime();
        }
        return 0;
    }

    @Override
    public void openIndulgenceLimit(boolean enable) {
        Log.d(TAG, "[openIndulgenceLimit] " + enable);
        if (mZeusIndulgence != null) {
            mZeusIndulgence.openIndulgenceLimit(enable);
        }
    }

    @Override
    public void setOnIndulgenceTimeListener(OnIndulgenceTimeListener timeListener) {
        Log.d(TAG, "[setOnIndulgenceTimeListener] " + timeListener);
        if (mZeusIndulgence != null) {
            mZeusIndulgence.setOnIndulgenceTimeListener(timeListener);
        }
    }

    @Override
    public void setPlayingGame(boolean isPlaying) {
        Log.d(TAG, "[setPlayingGame] " + isPlaying);
        if (mZeusIndulgence != null) {
            mZeusIndulgence.setPlayingGame(isPlaying);
        }
    }
}
