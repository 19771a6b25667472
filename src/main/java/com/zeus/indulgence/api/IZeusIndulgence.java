/*
 * Public contract for age and spending limits. It reads adult status and age, the per-payment and
 * monthly payment caps with the amount spent and remaining, and the maximum play time. It also
 * toggles limits, registers a play-time tick listener and marks gameplay in progress.
 */
package com.zeus.indulgence.api;

public interface IZeusIndulgence {

    /**
     * 是否成年
     */
    boolean isAdult();

    /**
     * 用户年龄
     */
    int getAge();

    /**
     * 每次最大充值金额
     */
    float getMaxPayEveryTime();

    /**
     * 每月最大充值金额
     */
    float getMaxPayAmountOfMonth();

    /**
     * 已充值金额
     */
    float getPayAmountOfMonth();

    /**
     * 剩余充值金额
     */
    float getPayBalanceOfMonth();

    /**
     * 最大游戏时间
     */
    long getMaxPlayTime();

    /**
     * 开启防沉迷限制
     */
    void openIndulgenceLimit(boolean enable);

    /**
     * 设置游戏时间回调
     */
    void setOnIndulgenceTimeListener(OnIndulgenceTimeListener timeListener);

    /**
     * 游戏进行中禁止弹窗
     */
    void setPlayingGame(boolean isPlaying);

}
