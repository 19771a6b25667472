package com.zeus.realname.api;

/**
 * Real-name certification facade. Every failure code is negative and is delivered through
 * OnRealNameCertificationListener.onCertificationFailed. -1 is also reported for any server
 * failure other than code -1.
 */
public interface IZeusRealNameCertification {
    /* 实名认证失败 */
    int CERTIFICATION_FAILED = -1;
    /* 当前渠道不支持实名认证 */
    int NOT_SUPPORT = -2;
    /* 取消实名认证 */
    int CERTIFICATION_CANCEL = -3;
    /* 实名认证信息错误 */
    int REAL_NAME_INFO_ERROR = -4;
    /* 姓名错误 */
    int NAME_INFO_ERROR = -5;
    /* 身份证错误 */
    int ID_INFO_ERROR = -6;

    /**
     * 是否已经实名认证
     *
     * @return true==已实名认证
     */
    boolean isRealNameCertification();

    /**
     * 是否为成年人
     *
     * @return true==成年人
     */
    boolean isAdult();

    /**
     * 得到实名认证后的年龄
     *
     * @return 年龄
     */
    int getAge();

    /**
     * 设置是否关闭实名认证常驻入口
     *
     * @param remove true关闭
     */
    void closeAutoShowRealNameCertification(boolean remove);

    /**
     * 获取是否关闭实名认证常驻入口
     *
     * @return true关闭
     */
    boolean isCloseAutoShowRealNameCertification();

    /**
     * 回调监听
     *
     * @param listener 实名认证回调
     */
    void setOnRealNameCertificationRewardListener(OnRealNameCertificationRewardListener listener);

    /**
     * 手动调用实名认证
     *
     * @param listener 回调
     */
    void realNameCertification(OnRealNameCertificationListener listener);

    /**
     * 实名认证
     *
     * @param listener 回调
     */
    void updateRealNameCertification(OnRealNameCertificationListener listener);

    /**
     * 调用SDK请求实名认证
     *
     * @param name     姓名
     * @param id       身份证
     * @param listener 认证回调
     */
    void realNameCertificationRequest(String name, String id, OnRealNameCertificationListener listener);

    /**
     * 显示实名认证整个流程入口
     */
    void showRealNameCertificationEvent();

    /**
     * 设置是否自定义实名认证
     *
     * @param isCustomRealName true==自定义实名认证
     */
    void setIsCustomRealName(boolean isCustomRealName);

    /**
     * 是否支持自定义实名认证
     *
     * @return true==支持
     */
    boolean isSupportCustomRealName();
    /**
     * Whether real-name certification is supported at all, as distinct from
     * isSupportCustomRealName for the custom flow.
     */
    boolean isSupportRealNameCertification();

}
