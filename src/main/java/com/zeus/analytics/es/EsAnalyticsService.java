/*
 * Connects the ES analytics channel to the shared analytics pipeline by forwarding each lifecycle,
 * login, payment, ad, level and props event to the EsAnalyticsManager singleton. init loads
 * channel parameters through EsParamsManager and sets up the manager only when a non-empty "url"
 * value is present. Level and props events are sent together with the current info from
 * AnalyticsServiceUtils.getAnalyticsInfo(), and privacy-policy consent is passed to UploadManager.
 */
package com.zeus.analytics.es;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.api.entity.PropsInfo;
import com.zeus.analytics.es.core.EsAnalyticsManager;
import com.zeus.analytics.es.core.params.EsParamsManager;
import com.zeus.analytics.es.core.upload.UploadManager;
import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.analytics.impl.ifc.AnalyticsServiceAdapter;
import com.zeus.analytics.impl.ifc.AnalyticsServiceUtils;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.AnalyticsParams;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.LogResult;
import com.zeus.core.impl.base.PrivatePolicyCallback;

import java.util.List;

/**
 * ES 统计服务
 */
public class EsAnalyticsService extends AnalyticsServiceAdapter implements PrivatePolicyCallback {
    @Override
    public AnalyticsChannel getAnalyticsChannel() {
        return AnalyticsChannel.ES;
    }

    @Override
    public void init() {
        // Logged as UNKNOWN up front; OK is logged only after the manager is set up, so a missing
        // params map or url leaves just this entry.
        DebugLogManager.log(getAnalyticsChannel(), LogResult.UNKNOWN, "正在初始化...");
        Context context = ZeusSDK.getInstance().getContext();
        EsParamsManager.initAnalyticsParams(context);
        AnalyticsParams params = EsParamsManager.getAnalyticsParams();
        if (params != null) {
            String server = params.getString("url");
            // A null or empty url skips manager setup entirely, so later events go to a manager
            // whose init was never called.
            if (!TextUtils.isEmpty(server)) {
                EsAnalyticsManager.getInstance().init(context, server);
                DebugLogManager.log(getAnalyticsChannel(), LogResult.OK, "初始化完成");
            }
        }
    }

    @Override
    public void destroy() {
        // Called whether or not init set up the manager.
        EsAnalyticsManager.getInstance().destroy();
    }

    @Override
    public void launchEvent(boolean isFirstLaunch, int launchCount) {
        // isFirstLaunch and launchCount are not passed on to ES.
        EsAnalyticsManager.getInstance().launchEvent();
    }

    @Override
    public void loginEvent(LoginEvent event) {
        EsAnalyticsManager.getInstance().loginEvent(event);
    }

    @Override
    public void payEvent(PayEvent event) {
        // Payment events go to the manager's iapEvent method.
        EsAnalyticsManager.getInstance().iapEvent(event);
    }

    @Override
    public void adEvent(AdEvent event) {
        EsAnalyticsManager.getInstance().adEvent(event);
    }

    @Override
    public void onLevelStart(String levelId, String scene, int totalCount) {
        // Analytics info is fetched on each call rather than cached, so it reflects the state at
        // the moment of the event.
        EsAnalyticsManager.getInstance().onLevelStart(AnalyticsServiceUtils.getAnalyticsInfo(), levelId, scene, totalCount);
    }

    @Override
    public void onLevelFinish(String levelId, String scene, int totalCount, long duration) {
        EsAnalyticsManager.getInstance().onLevelFinish(AnalyticsServiceUtils.getAnalyticsInfo(), levelId, scene, totalCount, duration);
    }

    @Override
    public void onLevelFailed(String levelId, String scene, int totalCount, long duration) {
        EsAnalyticsManager.getInstance().onLevelFailed(AnalyticsServiceUtils.getAnalyticsInfo(), levelId, scene, totalCount, duration);
    }

    @Override
    public void onLevelGiveUp(String levelId, String scene, int totalCount, long duration) {
        EsAnalyticsManager.getInstance().onLevelGiveUp(AnalyticsServiceUtils.getAnalyticsInfo(), levelId, scene, totalCount, duration);
    }

    @Override
    public void propsGet(String scene, String reason, List<PropsInfo> infoList) {
        EsAnalyticsManager.getInstance().propsGet(AnalyticsServiceUtils.getAnalyticsInfo(), scene, reason, infoList);
    }

    @Override
    public void propsConsume(String scene, String reason, List<PropsInfo> infoList) {
        EsAnalyticsManager.getInstance().propsConsume(AnalyticsServiceUtils.getAnalyticsInfo(), scene, reason, infoList);
    }

    @Override
    public void onPrivacyPolicyAgree() {
        // Consent goes straight to the upload layer, not through EsAnalyticsManager.
        UploadManager.getInstance().onPrivacyPolicyAgree();
    }
}
