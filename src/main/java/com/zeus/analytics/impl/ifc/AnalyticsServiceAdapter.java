/*
 * Supplies do-nothing bodies for the IAnalyticsService callbacks, so a concrete analytics channel
 * can extend this class and override only the events it reports. Every event method here returns
 * without side effects, getAttribution returns null and the attribution listener is dropped.
 * getAnalyticsChannel gets no body here, so each concrete subclass must implement it. The class
 * holds no fields, so overriding one method never depends on another.
 */
package com.zeus.analytics.impl.ifc;

import android.content.Context;

import com.zeus.analytics.api.entity.PropsInfo;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.AttributionInfo;
import com.zeus.analytics.impl.ifc.entity.ErrorEvent;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;

import java.util.List;
import java.util.Map;

/**
 * IAnalyticsService的空实现，便于继承使用
 */
public abstract class AnalyticsServiceAdapter implements IAnalyticsService {

    /**
     * Receives the activation timestamp and ignores it; a subclass that reports activation must
     * override this.
     */
    @Override
    public void activateEvent(long timestamp) {

    }

    @Override
    public void init() {

    }

    /**
     * Declared by IService rather than IAnalyticsService, as the override marker shows; it is
     * separate from the no-argument init, so a subclass that needs the Context must override this
     * one.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void onLevelStart(String levelId, String levelName,int attempt) {

    }

    @Override
    public void onLevelFinish(String levelId, String levelName, int attempt, long duration) {

    }

    @Override
    public void onLevelFailed(String levelId, String levelName, int attempt, long duration) {

    }

    @Override
    public void onLevelGiveUp(String levelId, String levelName, int attempt, long duration) {

    }

    @Override
    public void onUserLv(int lv) {

    }

    @Override
    public void adEvent(AdEvent event) {

    }

    @Override
    public void errorEvent(ErrorEvent event) {

    }

    @Override
    public void loginEvent(LoginEvent event) {

    }

    @Override
    public void payEvent(PayEvent event) {

    }

    @Override
    public void sdkEvent(final String event) {

    }

    @Override
    public void keyEvent(String event) {

    }

    @Override
    public void customEvent(String event) {

    }

    @Override
    public void customEvent(String event, Map<String, String> params) {

    }

    @Override
    public void customEventObject(String event, Map<String, Object> params) {

    }

    @Override
    public void customEventValue(String event, Map<String, String> params, int value) {

    }

    @Override
    public void launchEvent(boolean isFirstLaunch, int launchCount) {

    }

    @Override
    public void downloadEvent(String url, String packageName) {

    }

    @Override
    public void propsGet(String scene, String reason, List<PropsInfo> infoList) {

    }

    @Override
    public void propsConsume(String scene, String reason, List<PropsInfo> infoList) {

    }

    @Override
    public void extraEvent(String eventType, String eventName, String entranceId, String gameLabel) {

    }

    /**
     * Empty body for the deprecated interface method; calls report nothing unless a subclass
     * overrides it.
     */
    @Override
    @Deprecated
    public void gameCenterEvent(String eventType, Map<String, String> eventData) {

    }

    @Override
    @Deprecated
    public void privacyPolicyEvent(String eventType) {

    }

    @Override
    public void destroy() {

    }

    /**
     * Null stands for no attribution available; callers of getAttribution must handle null
     * whenever a subclass does not override this.
     */
    @Override
    public AttributionInfo getAttribution() {
        return null;
    }

    /**
     * The listener is neither stored nor called, so with this default an OnAttributionListener
     * never receives onAttribution.
     */
    @Override
    public void setOnAttributionListener(OnAttributionListener onAttributionListener) {

    }
}
