/*
 * Public entry point for game analytics that forwards every call to an implementation object
 * obtained from ZeusApiImplManager by class name. A single instance is created lazily with
 * double-checked locking, and the implementation is resolved once in its constructor. Each method
 * writes a debug log line first and then forwards its arguments unchanged, so when no
 * implementation is returned every call still logs but reports nothing.
 */
package com.zeus.analytics.api;

import android.util.Log;

import com.zeus.analytics.api.entity.PropsInfo;
import com.zeus.core.api.ZeusApiImplManager;

import java.util.List;
import java.util.Map;

/**
 * 埋点统计入口，转发给具体实现
 */
public class ZeusAnalytics implements IZeusAnalytics {

    /**
     * Fully qualified name handed to ZeusApiImplManager; the lookup is by this string, so it must
     * match the implementation class exactly.
     */
    private static final String I_ZEUS_ANALYTICS = "com.zeus.analytics.impl.ZeusAnalyticsImpl";
    private static final Object LOCK = new Object();
    private static final String TAG = ZeusAnalytics.class.getName();

    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile IZeusAnalytics sInstance;

    /**
     * Set only in the constructor and never reassigned; when the lookup yields null, every method
     * skips forwarding.
     */
    private IZeusAnalytics mZeusAnalytics;

    /**
     * Private so instances come only from getInstance, which keeps the implementation lookup to a
     * single call.
     */
    private ZeusAnalytics() {
        this.mZeusAnalytics = (IZeusAnalytics) ZeusApiImplManager.getApiImplObject(I_ZEUS_ANALYTICS);
    }

    public static IZeusAnalytics getInstance() {
        // Once the instance exists, this first check without the lock keeps the common path free
        // of synchronization.
        if (sInstance == null) {
            synchronized (LOCK) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and acquiring LOCK.
                if (sInstance == null) {
                    sInstance = new ZeusAnalytics();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void customEvent(String event) {
        // Logging comes before the null check, so the call is recorded in the log even when
        // nothing is forwarded.
        Log.d(TAG, "[customEvent] " + event);
        if (mZeusAnalytics != null) {
            mZeusAnalytics.customEvent(event);
        }
    }

    @Override
    public void customEvent(String event, Map<String, String> map) {
        Log.d(TAG, "[customEvent] " + event);
        if (mZeusAnalytics != null) {
            mZeusAnalytics.customEvent(event, map);
        }
    }

    @Override
    public void customEventObject(String event, Map<String, Object> object) {
        Log.d(TAG, "[customEventObject] " + event);
        if (mZeusAnalytics != null) {
            mZeusAnalytics.customEventObject(event, object);
        }
    }

    @Override
    public void customEventValue(String event, Map<String, String> argv, int value) {
        Log.d(TAG, "[customEventValue] " + event);
        if (mZeusAnalytics != null) {
            mZeusAnalytics.customEventValue(event, argv, value);
        }
    }

    @Override
    public void endNewUserGuide() {
        Log.d(TAG, "[endNewUserGuide] ");
        if (mZeusAnalytics != null) {
            mZeusAnalytics.endNewUserGuide();
        }
    }

    @Override
    public void endNewUserGuide(int step) {
        Log.d(TAG, "[endNewUserGuide] " + step);
        if (mZeusAnalytics != null) {
            mZeusAnalytics.endNewUserGuide(step);
        }
    }

    @Override
    public void onLevelFailed(String levelId) {
        Log.d(TAG, "[onLevelFailed] " + levelId);
        if (mZeusAnalytics != null) {
            mZeusAnalytics.onLevelFailed(levelId);
        }
    }

    @Override
    public void onLevelFinish(String levelId) {
        Log.d(TAG, "[onLevelFinish] " + levelId);
        if (mZeusAnalytics != null) {
            mZeusAnalytics.onLevelFinish(levelId);
        }
    }

    @Override
    public void onLevelGiveUp(String levelId) {
        Log.d(TAG, "[onLevelGiveUp] " + levelId);
        if (mZeusAnalytics != null) {
            mZeusAnalytics.onLevelGiveUp(levelId);
        }
    }

    @Override
    public void onLevelStart(String levelId, String levelName) {
        // Only levelId is logged; levelName is still passed on to the implementation.
        Log.d(TAG, "[onLevelStart] " + levelId);
        if (mZeusAnalytics != null) {
            mZeusAnalytics.onLevelStart(levelId, levelName);
        }
    }

    @Override
    public void onRoundNum(int roundNum) {
        Log.d(TAG, "[onRoundNum] " + roundNum);
        if (mZeusAnalytics != null) {
            mZeusAnalytics.onRoundNum(roundNum);
        }
    }

    @Override
    public void onUnlockLevel(String levelId) {
        Log.d(TAG, "[onUnlockLevel] " + levelId);
        if (mZeusAnalytics != null) {
            mZeusAnalytics.onUnlockLevel(levelId);
        }
    }

    @Override
    public void onUnlockStage(String stageId) {
        Log.d(TAG, "[onUnlockStage] " + stageId);
        if (mZeusAnalytics != null) {
            mZeusAnalytics.onUnlockStage(stageId);
        }
    }

    @Override
    public void onUserLv(int userLv) {
        Log.d(TAG, "[onUserLv] " + userLv);
        if (mZeusAnalytics != null) {
            mZeusAnalytics.onUserLv(userLv);
        }
    }

    @Override
    public void propsConsume(String gameScene, String cause, List<PropsInfo> propsInfoList) {
        // Only the scene is logged; cause and the list are forwarded without being logged.
        Log.d(TAG, "[propsConsume] " + gameScene);
        if (mZeusAnalytics != null) {
            mZeusAnalytics.propsConsume(gameScene, cause, propsInfoList);
        }
    }

    @Override
    public void propsGet(String gameScene, String cause, List<PropsInfo> propsInfoList) {
        Log.d(TAG, "[propsGet] " + gameScene);
        if (mZeusAnalytics != null) {
            mZeusAnalytics.propsGet(gameScene, cause, propsInfoList);
        }
    }

    @Override
    public void startNewUserGuide() {
        Log.d(TAG, "[startNewUserGuide] ");
        if (mZeusAnalytics != null) {
            mZeusAnalytics.startNewUserGuide();
        }
    }

    @Override
    public void startNewUserGuide(int step) {
        Log.d(TAG, "[startNewUserGuide] " + step);
        if (mZeusAnalytics != null) {
            mZeusAnalytics.startNewUserGuide(step);
        }
    }

    @Override
    public void startPlayingGame() {
        Log.d(TAG, "[startPlayingGame] ");
        if (mZeusAnalytics != null) {
            mZeusAnalytics.startPlayingGame();
        }
    }
}
