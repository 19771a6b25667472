package com.zeus.user.api;

import android.app.Activity;

import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.api.gift.OnGiftBagListener;
import com.zeus.user.api.gift.entity.GiftBagInfo;
import com.zeus.user.api.privilege.OnGameCenterLaunchListener;

import java.util.List;

/**
 * Contract for user features: login, account binding, SMS login, gift bags, gold, player info and
 * game-center hooks. ZeusUser implements it as a facade that forwards each call to an
 * implementation loaded at runtime. Per getLoginInfo, null means no user is logged in. Support
 * checks such as isSupportBindAccount or isSupportCustomLogin tell callers whether the matching
 * action is available. Login results arrive through OnLoginListener.
 */
public interface IZeusUser {

    /**
     * 登录,包含手机登录以及其它第三方登录如果有则需要接入
     *
     * @param listener 登录监听
     */
    void login(Activity activity, OnLoginListener listener);

    /**
     * 注销登录
     */
    void logout(OnLogoutListener listener);

    /**
     * 是否支持游戏启动特权，目前主要是是否有游戏中心特权
     */
    boolean isSupportGameLaunchPrivilege();

    /**
     * 是否支持账号绑定
     */
    boolean isSupportBindAccount();

    /**
     * 绑定账号
     */
    void bindAccount(Activity activity, OnLoginListener listener);

    /**
     * 获取当前登录信息，未登录返回null
     *
     * @return 登录信息
     */
    UserInfo getLoginInfo();

    /**
     * 手机登录操作
     *
     * @param phone    手机号
     * @param verifyId 验证码
     * @param listener 登录监听器
     */
    void phoneLogin(String phone, String verifyId, OnLoginListener listener);

    /**
     * 获取短信验证码
     *
     * @param phone    手机号
     * @param listener 监听器
     */
    void getSMSVerifyCode(String phone, OnSMSVerifyCodeListener listener);

    /**
     * 返回游服
     *
     * @param serverId 游戏服id
     * @param roleId   角色id
     */
    void sendGameInfo(int serverId, String roleId);

    /**
     * 领取礼包成功
     */
    void giftBagSuccess(List<GiftBagInfo> giftBagInfo);

    /**
     * 查询角色元宝
     *
     * @param userId   用户id
     * @param listener 监听器
     */
    void queryGold(String serverId, String userId, OnQueryGoldListener listener);

    /**
     * 赠送角色元宝
     *
     * @param userId  赠送用户id
     * @param num     数量
     * @param listener 监听器
     */
    void giveGold(String userId, int num, OnGiveGoldListener listener);

    /**
     * 获取礼包
     */
    void getGiftBagList(String appId, String aid, OnGiftBagListener listener);

    /**
     * 获取赠送元宝数
     */
    int getGiveGoldNum(String aid);

    /**
     * 显示登录界面
     */
    void showLoginUIEvent();

    /**
     * 是否支持自定义登录界面
     *
     * @return true 是否支持
     */
    boolean isSupportCustomLogin();

    /**
     * 设置是否自定义登录
     */
    void setIsCustomLogin(boolean flag);


    /**
     * 提交角色信息
     */
    void submitPlayerInfo(ExtraPlayerInfo extraPlayerInfo);


    /**
     * 添加游戏中心特权监听
     */
    void addGameCenterLaunchListener(OnGameCenterLaunchListener listener);

    /**
     * 启动游戏中心
     */
    void launchGameCenter(Activity activity);

    //休闲活动
    void leisureGameSubject();

    //游戏论坛
    void gameForum();

    //游戏推荐
    void gameRecommend();

    /**
     * 游客登录
     */
    void guestLogin(Activity activity, OnLoginListener listener);
}
