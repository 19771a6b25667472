/*
 * Runnable that checks a name and an ID number locally, and only then sends them for certification
 * through RealNameManager. The request carries a CertificationCallback that reports back to this
 * task's listener. Checks stop at the first failure, so a bad name is reported even when the ID is
 * also bad.
 */
package com.zeus.realname.impl;

import android.text.TextUtils;

import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.realname.api.ZeusRealNameCertification;
import com.zeus.realname.impl.support.RealNameManager;

import java.util.regex.Pattern;

class CertificationTask implements Runnable {
    final ZeusRealNameCertificationImpl owner;
    final String name;
    final OnRealNameCertificationListener listener;
    final String id;

    CertificationTask(ZeusRealNameCertificationImpl owner, String name, OnRealNameCertificationListener listener, String id) {
        this.owner = owner;
        this.name = name;
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void run() {
        // The name must be non-empty, at most 20 chars, and made only of characters from the three
        // listed Unicode ranges or the middle dot; a Latin name such as "Li" fails with
        // NAME_INFO_ERROR.
        if (TextUtils.isEmpty(name) || !Pattern.compile("[\\u4E00-\\u9FFF\\u3400-\\u4DBF\\uF900-\\uFAFF\\·]+").matcher(name).matches() || name.length() > 20) {
            if (listener != null)
                listener.onCertificationFailed(ZeusRealNameCertification.NAME_INFO_ERROR);
            return;
        }
        // The ID must be 1 to 18 ASCII letters or digits; a 19-character value, or one with a
        // hyphen, fails with ID_INFO_ERROR.
        if (TextUtils.isEmpty(id) || !Pattern.compile("[A-Za-z0-9]+").matcher(id).matches() || id.length() > 18) {
            if (listener != null)
                listener.onCertificationFailed(ZeusRealNameCertification.ID_INFO_ERROR);
            return;
        }

        RealNameManager.requestCertification(name, id, new CertificationCallback(this));
    }
}
