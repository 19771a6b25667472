package com.zeus.analytics.api;

import com.zeus.analytics.api.entity.PropsInfo;

import java.util.List;
import java.util.Map;

/**
 * Contract for game analytics events: custom events, new-user guide, levels, stages, rounds, user
 * level and props flow. ZeusAnalytics implements it as a facade that forwards each call to an
 * implementation found at runtime. Callers therefore code against this type, whether or not an
 * implementation is present. Parameter meanings are fixed here, so every implementation must read
 * them the same way.
 */
public interface IZeusAnalytics {

    /**
     * 发送自定义统计事件
     *
     * @param event 自定义事件名称
     */
    void customEvent(String event);

    /**
     * 发送自定义统计事件
     *
     * @param event 自定义事件名称
     * @param map  事件参数Map
     */
    void customEvent(String event, Map<String, String> map);

    /**
     * 使用HashMap录入自定义统计事件
     *
     * @param event  自定义事件名称
     * @param object 事件参数Map
     */
    void customEventObject(String event, Map<String, Object> object);

    /**
     * 使用带数值的事件统计
     *
     * @param event 自定义事件名称
     * @param argv  事件参数Map
     * @param value 事件的值
     */
    void customEventValue(String event, Map<String, String> argv, int value);

    /**
     * 结束新手引导
     */
    void endNewUserGuide();

    /**
     * 结束新手引导
     *
     * @param step 当前步骤
     */
    void endNewUserGuide(int step);

    /**
     * 闯关失败
     *
     * @param levelId 关卡的ID
     */
    void onLevelFailed(String levelId);

    /**
     * 闯关成功
     *
     * @param levelId 关卡的ID
     */
    void onLevelFinish(String levelId);

    /**
     * 放弃闯关
     *
     * @param levelId 关卡的ID
     */
    void onLevelGiveUp(String levelId);

    /**
     * 开始闯关
     *
     * @param levelId   关卡的ID
     * @param levelName 关卡的名称
     */
    void onLevelStart(String levelId, String levelName);

    /**
     * 回合数
     *
     * @param roundNum 回合数
     */
    void onRoundNum(int roundNum);

    /**
     * 解锁关卡
     *
     * @param levelId 关卡的ID
     */
    void onUnlockLevel(String levelId);

    /**
     * 解锁地图
     *
     * @param stageId 地图或章节的ID
     */
    void onUnlockStage(String stageId);

    /**
     * 设置用户的等级
     *
     * @param userLv 玩家当前等级
     */
    void onUserLv(int userLv);

    /**
     * 道具/礼包/资源消耗
     *
     * @param gameScene  游戏场景
     * @param cause      消耗途径的类型
     * @param propsInfos 道具或游戏虚拟货币list
     */
    void propsConsume(String gameScene, String cause, List<PropsInfo> propsInfos);

    /**
     * 道具/礼包/资源id增加
     *
     * @param gameScene     游戏场景
     * @param cause         获得途径的类型
     * @param propsInfoList 道具或游戏虚拟货币list
     */
    void propsGet(String gameScene, String cause, List<PropsInfo> propsInfoList);

    /**
     * 开始新手引导
     */
    void startNewUserGuide();

    /**
     * 开始新手引导
     *
     * @param step 当前步骤
     */
    void startNewUserGuide(int step);

    /**
     * 登入游戏
     */
    void startPlayingGame();
}
