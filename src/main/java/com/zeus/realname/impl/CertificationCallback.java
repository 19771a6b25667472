/*
 * Receives the result of a CertificationTask request and reports it to that task's listener. On
 * success it passes the integer result through, then tells RealNameManager and IndulgenceManager
 * that certification happened. On failure it maps the code onto the public failure constants.
 */
package com.zeus.realname.impl;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.indulgence.impl.support.IndulgenceManager;
import com.zeus.realname.api.ZeusRealNameCertification;
import com.zeus.realname.impl.support.RealNameManager;

class CertificationCallback implements Callback<Integer> {
    final CertificationTask task;

    CertificationCallback(CertificationTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Integer adult) {
        if (task.listener != null)
            task.listener.onCertificationSuccess(adult);
        // These notifications run even when the task has no listener.
        RealNameManager.onRealNameCertified();
        IndulgenceManager.onRealNameCertified();
    }

    @Override
    public void onFailed(int code, String msg) {
        // A code of -1 becomes REAL_NAME_INFO_ERROR (-4); any other code, for example 500, becomes
        // CERTIFICATION_FAILED (-1).
        if (task.listener != null)
            task.listener.onCertificationFailed(code == -1 ? ZeusRealNameCertification.REAL_NAME_INFO_ERROR : ZeusRealNameCertification.CERTIFICATION_FAILED);
    }
}
