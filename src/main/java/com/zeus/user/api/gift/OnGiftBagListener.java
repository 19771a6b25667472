package com.zeus.user.api.gift;

import com.zeus.user.api.gift.entity.GiftBagInfo;

import java.util.List;

/**
 * 获取礼包列表结果回调
 *
 */
public interface OnGiftBagListener {

    /**
     * 请求成功。
     * @param giftBagDetails 领取的礼包详情列表
     */
    void onSuccess(List<GiftBagInfo> giftBagDetails);


    /**
     * 请求失败。
     * @param code 错误码
     * @param message 错误信息
     */
    void onFailed(int code, String message);
}
