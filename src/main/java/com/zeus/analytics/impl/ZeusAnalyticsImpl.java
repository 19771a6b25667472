/*
 * Implements the analytics API facade. Each public call writes a debug log line and then forwards
 * to the shared AnalyticsManager singleton, which does the actual work. Custom events pass their
 * id and parameter map through unchanged. Guide and game-start calls are turned into fixed
 * game-event names, and round numbers are reported as level unlocks. No state is kept here besides
 * the log tag, so the calls need no particular order.
 */
package com.zeus.analytics.impl;

import com.zeus.analytics.api.IZeusAnalytics;
import com.zeus.analytics.api.entity.PropsInfo;
import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.log.api.LogUtils;

import java.util.List;
import java.util.Map;

public class ZeusAnalyticsImpl implements IZeusAnalytics {

    /**
     * Tag for every log line written by this class; it is the fully qualified class name.
     */
    private static final String TAG = ZeusAnalyticsImpl.class.getName();

    @Override
    public void customEvent(String eventId) {
        LogUtils.d(TAG, "[customEvent] " + eventId);
        AnalyticsManager.getInstance().customEvent(eventId);
    }

    @Override
    public void customEvent(String eventId, Map<String, String> params) {
        LogUtils.d(TAG, "[customEvent] eventId=" + eventId + ",params=" + params);
        AnalyticsManager.getInstance().customEvent(eventId, params);
    }

    @Override
    public void customEventObject(String eventId, Map<String, Object> params) {
        LogUtils.d(TAG, "[customEventObject] eventId=" + eventId + ",params=" + params);
        AnalyticsManager.getInstance().customEventObject(eventId, params);
    }

    @Override
    public void customEventValue(String eventId, Map<String, String> params, int value) {
        // Only the event id and params appear in this log line; the numeric value is forwarded but
        // not logged.
        LogUtils.d(TAG, "[customEventValue] eventId=" + eventId + ",params=" + params);
        AnalyticsManager.getInstance().customEventValue(eventId, params, value);
    }

    @Override
    public void startNewUserGuide() {
        LogUtils.d(TAG, "[startNewUserGuide] ");
        // Reported as a plain game event with a fixed name rather than through a dedicated manager
        // method.
        AnalyticsManager.getInstance().onGameEvent("start_new_user_guide");
    }

    @Override
    public void startNewUserGuide(int guideId) {
        LogUtils.d(TAG, "[startNewUserGuide] " + guideId);
        // The guide id is appended to the event name, so guide 3 yields start_new_user_guide_3,
        // which is a different event name from the parameterless start_new_user_guide.
        AnalyticsManager.getInstance().onGameEvent("start_new_user_guide_" + guideId);
    }

    @Override
    public void endNewUserGuide() {
        LogUtils.d(TAG, "[endNewUserGuide] ");
        AnalyticsManager.getInstance().onGameEvent("end_new_user_guide");
    }

    @Override
    public void endNewUserGuide(int guideId) {
        LogUtils.d(TAG, "[endNewUserGuide] " + guideId);
        // Uses the same suffix scheme as the start call: guide 3 yields end_new_user_guide_3, so
        // start and end names pair by their id.
        AnalyticsManager.getInstance().onGameEvent("end_new_user_guide_" + guideId);
    }

    @Override
    public void startPlayingGame() {
        LogUtils.d(TAG, "[startPlayingGame] ");
        AnalyticsManager.getInstance().onGameEvent("start_playing_game");
    }

    @Override
    public void onUserLv(int userLv) {
        LogUtils.d(TAG, "[onUserLv] " + userLv);
        AnalyticsManager.getInstance().onUserLv(userLv);
    }

    @Override
    public void onUnlockStage(String stage) {
        LogUtils.d(TAG, "[onUnlockStage] " + stage);
        AnalyticsManager.getInstance().onUnlockStage(stage);
    }

    @Override
    public void onLevelStart(String levelId, String scene) {
        LogUtils.d(TAG, "[onLevelStart] levelId=" + levelId + ",scene=" + scene);
        AnalyticsManager.getInstance().onLevelStart(levelId, scene);
    }

    @Override
    public void onUnlockLevel(String level) {
        LogUtils.d(TAG, "[onUnlockLevel] " + level);
        AnalyticsManager.getInstance().onUnlockLevel(level);
    }

    @Override
    public void onLevelFinish(String level) {
        LogUtils.d(TAG, "[onLevelFinish] " + level);
        AnalyticsManager.getInstance().onLevelFinish(level);
    }

    @Override
    public void onLevelFailed(String level) {
        LogUtils.d(TAG, "[onLevelFailed] " + level);
        AnalyticsManager.getInstance().onLevelFailed(level);
    }

    @Override
    public void onLevelGiveUp(String level) {
        LogUtils.d(TAG, "[onLevelGiveUp] " + level);
        AnalyticsManager.getInstance().onLevelGiveUp(level);
    }

    @Override
    public void propsConsume(String scene, String reason, List<PropsInfo> propsInfoList) {
        // The prop list is logged through its toString, so the log shows whatever PropsInfo
        // prints.
        LogUtils.d(TAG, "[propsConsume] scene=" + scene + ",reason=" + reason + ",propsInfoList=" + propsInfoList);
        AnalyticsManager.getInstance().propsConsume(scene, reason, propsInfoList);
    }

    @Override
    public void propsGet(String scene, String reason, List<PropsInfo> propsInfoList) {
        LogUtils.d(TAG, "[propsGet] scene=" + scene + ",reason=" + reason + ",propsInfoList=" + propsInfoList);
        AnalyticsManager.getInstance().propsGet(scene, reason, propsInfoList);
    }

    @Override
    public void onRoundNum(int roundNum) {
        LogUtils.d(TAG, "[onRoundNum] " + roundNum);
        // A round number is reported as a level unlock: round 7 becomes onUnlockLevel("7"), so it
        // is logged twice, once here and once as an unlock.
        onUnlockLevel(String.valueOf(roundNum));
    }
}
