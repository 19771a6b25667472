/*
 * Reports real-name certification results: success passes the adult value, and failure passes
 * nothing.
 */
package com.zeus.user.impl.ifc;

public interface OnChannelRealNameCertificationListener {

    /**
     * 认证完成
     */
    void onCertificationSuccess(int adult);

    /**
     * 认证失败
     */
    void onCertificationFailed();
}
