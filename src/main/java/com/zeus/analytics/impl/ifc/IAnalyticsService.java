package com.zeus.analytics.impl.ifc;

import com.zeus.analytics.api.entity.PropsInfo;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.AttributionInfo;
import com.zeus.analytics.impl.ifc.entity.ErrorEvent;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.base.IService;

import java.util.List;
import java.util.Map;

/**
 * 埋点接口
 */
public interface IAnalyticsService extends IService {

    /**
     * 初始化埋点，无需埋点的地方可以不调用
     */
    void init();

    /**
     * 激活打点
     */
    void activateEvent(long timestamp);

    /**
     * 关卡开始事件
     *
     * @param levelId  关卡ID
     * @param levelName 关卡名称
     * @param attempt   尝试次数
     */
    void onLevelStart(String levelId, String levelName, int attempt);

    /**
     * 关卡完成事件
     *
     * @param levelId  关卡ID
     * @param levelName 关卡名称
     * @param attempt       尝试次数
     * @param duration      关卡时长
     */
    void onLevelFinish(String levelId, String levelName, int attempt, long duration);

    /**
     * 关卡失败打点
     *
     * @param levelId  关卡ID
     * @param levelName 关卡名称
     * @param attempt       尝试次数
     * @param duration      关卡时长
     */
    void onLevelFailed(String levelId, String levelName, int attempt, long duration);

    /**
     * 关卡放弃打点
     *
     * @param levelId  关卡ID
     * @param levelName 关卡名称
     * @param attempt       尝试次数
     * @param duration      关卡时长
     */
    void onLevelGiveUp(String levelId, String levelName, int attempt, long duration);

    /**
     * 玩家lv打点
     *
     * @param lv 当前等级
     */
    void onUserLv(int lv);

    /**
     * 统一广告打点
     *
     * @param event 见{@link AdEvent}
     */
    void adEvent(AdEvent event);

    /**
     * 统一错误日志上传
     *
     * @param event 见{@link ErrorEvent}
     */
    void errorEvent(ErrorEvent event);

    /**
     * 登录打点
     *
     * @param event 见{@link LoginEvent}
     */
    void loginEvent(LoginEvent event);

    /**
     * 支付打点
     *
     * @param event 见{@link PayEvent}
     */
    void payEvent(PayEvent event);

    /**
     * 框架相关打点
     *
     * @param event 事件id
     */
    void sdkEvent(String event);

    /**
     * 关键打点
     *
     * @param event 事件id
     */
    void keyEvent(String event);

    /**
     * 自定义打点
     *
     * @param event 事件id
     */
    void customEvent(String event);

    /**
     * 自定义打点
     *
     * @param event  事件id
     * @param params 事件参数
     */
    void customEvent(String event, Map<String, String> params);

    /**
     * Same as customEvent with a Map, but values may be any type; how each is serialized is up to
     * the implementation.
     */
    void customEventObject(String event, Map<String, Object> params);

    /**
     * Adds one int to a custom event.
     */
    void customEventValue(String event, Map<String, String> params, int value);

    /**
     * app启动打点
     *
     * @param isFirstLaunch 是否是首次启动
     * @param launchCount   启动次数
     */
    void launchEvent(boolean isFirstLaunch, int launchCount);

    /**
     * app下载打点
     *
     * @param url         下载url
     * @param packageName 包名
     */
    void downloadEvent(String url, String packageName);

     /**
     * 获取道具打点
     *
     * @param scene    游戏场景
     * @param reason   获得途径的类型
     * @param infoList 道具信息
     */
    void propsGet(String scene, String reason, List<PropsInfo> infoList);

     /**
     * 消耗道具打点
     *
     * @param scene    游戏场景
     * @param reason   消耗途径的类型
     * @param infoList 道具信息
     */
    void propsConsume(String scene, String reason, List<PropsInfo> infoList);

     /**
     * 常规打点
     *
     * @param eventType  type
     * @param eventName name
     * @param entranceId 入口ID
     */
    void extraEvent(String eventType, String eventName, String entranceId, String gameLabel);

    /**
     * 游戏中心相关打点
     * <p>[此方法已废弃]</p>
     *
     * @param eventType 事件类型
     * @param eventData 事件数据
     */
    @Deprecated
    void gameCenterEvent(String eventType, Map<String, String> eventData);

    /**
     * 隐私政策相关打点
     * <p>[此方法已废弃]</p>
     *
     * @param type 事件类型
     */
    @Deprecated
    void privacyPolicyEvent(String type);

    /**
     * 获取当前使用的统计渠道
     *
     * @return 当前使用的统计渠道
     */
    AnalyticsChannel getAnalyticsChannel();

    /**
     * May return null, as AnalyticsServiceAdapter does by default, so check before reading fields.
     */
    AttributionInfo getAttribution();

    /**
     * Registers a callback that receives AttributionInfo through onAttribution. Whether and when
     * it fires depends on the implementing channel.
     */
    void setOnAttributionListener(OnAttributionListener onAttributionListener);

}
