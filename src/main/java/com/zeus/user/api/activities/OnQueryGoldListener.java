package com.zeus.user.api.activities;

import com.zeus.user.api.activities.entity.GoldInfo;

/**
 * 查询零钱数量的结果回调
 *
 */
public interface OnQueryGoldListener {

    /**
     * 调用查询成功
     *
     * @param goldInfo {@link GoldInfo}对象
     */
    void onSuccess(GoldInfo goldInfo);


    /**
     * 调用失败。
     * @param code 错误码
     * @param message 错误信息
     */
    void onFailed(int code, String message);
}
