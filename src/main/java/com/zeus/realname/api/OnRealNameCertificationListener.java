package com.zeus.realname.api;

/**
 * Result of one certification attempt. Failures carry a negative code from
 * IZeusRealNameCertification.
 */
public interface OnRealNameCertificationListener {

    /**
     * 实名认证验证成功 (或已经是实名用户)
     *
     * @param result 结果
     */
    void onCertificationSuccess(int result);

    /**
     * 实名认证失败
     *
     * @param failureType type < 0.
     */
    void onCertificationFailed(int failureType);
}
