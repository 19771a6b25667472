package com.zeus.indulgence.api;

/**
 * 游戏时间回调
 */
public interface OnIndulgenceTimeListener {
    // 游戏在线时间回调
    void onTick(long millisUntilFinished);
}
