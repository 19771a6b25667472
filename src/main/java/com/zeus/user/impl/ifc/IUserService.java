/*
 * Contract that every channel user service implements, extending IService, which also adds the
 * init and destroy lifecycle calls. Login, logout, account switch and real-name certification
 * report back through the listener interfaces in this package. The gold calls use their own
 * listeners, and the remaining calls return nothing to the caller.
 */
package com.zeus.user.impl.ifc;

import com.zeus.core.impl.base.IService;
import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;
import com.zeus.user.api.entity.ExtraPlayerInfo;

public interface IUserService extends IService {

    /**
     * 登录
     */
    void login(OnChannelLoginListener loginListener);

    /**
     * 登出
     */
    void logout(OnChannelLogoutListener channelListener);

    /**
     * 切换登录
     */
    void switchAccount(OnChannelLoginListener loginListener);

    /**
     * 退出
     */
    void exit();

    /**
     * 实名认证
     */
    void realNameCertification(OnChannelRealNameCertificationListener channelListener);

    /**
     * 提交玩家信息
     */
    void submitPlayerInfo(ExtraPlayerInfo playerInfo);

    /**
     * 游戏状态上报
     */
    void reportGameState(int state);

    /**
     * Queries gold for the given openId and token, and the result goes to the listener rather than
     * being returned.
     */
    void queryGold(String openId, String token, OnQueryGoldListener queryGoldCallback);

    void giveGold(String openId, int gold, OnGiveGoldListener giveGoldCallback);

    /**
     * 游戏更新
     */
    void gameUpdate();

    /**
     * 游戏评论
     */
    void gameComment();

    /**
     * 游戏论坛
     */
    void gameForum();

    /**
     * 发送游戏信息
     */
    void sendGameInfo(int type, String data);


    /**
     * 游戏精品推荐
     */
    void gameRecommend(OnGameRecommendCallback recommendCallback);

    /**
     * Lets callers ask by name whether an optional method is backed by this channel. Each
     * implementation decides how the names are compared.
     */
    boolean isSupportMethod(String methodName);

    /**
     * 休闲游戏专场
     */
    void leisureGameSubject();
}
