package com.zeus.user.api.activities;

/**
 * 赠送金币的结果回调
 *
 */
public interface OnGiveGoldListener {

    /**
     * 调用成功
     */
    void onSuccess();


    /**
     * 调用失败。
     * @param code 错误码
     * @param message 错误信息
     */
    void onFailed(int code, String message);
}
