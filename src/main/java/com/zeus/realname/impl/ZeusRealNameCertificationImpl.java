/*
 * Concrete real-name implementation, named by the facade's lookup string, that forwards each call
 * to static RealNameManager helpers, to UserAccountManager or to ZeusSDK. The two calls that start
 * work are posted as runnables to the main thread: realNameCertification through
 * CertificationQueryTask, and realNameCertificationRequest through CertificationTask, which checks
 * its inputs before any request. updateRealNameCertification goes straight to ZeusSDK. Both
 * support checks come from UserAccountManager, while certification state, age and the auto-show
 * setting come from RealNameManager.
 */
package com.zeus.realname.impl;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.realname.api.IZeusRealNameCertification;
import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.realname.api.OnRealNameCertificationRewardListener;
import com.zeus.realname.impl.support.RealNameManager;
import com.zeus.user.impl.support.UserAccountManager;

public class ZeusRealNameCertificationImpl implements IZeusRealNameCertification {

    @Override
    public boolean isRealNameCertification() {
        return RealNameManager.isRealNameCertification();
    }

    @Override
    public boolean isAdult() {
        return RealNameManager.isAdult();
    }

    @Override
    public int getAge() {
        return RealNameManager.getAge();
    }

    @Override
    public void closeAutoShowRealNameCertification(boolean remove) {
        RealNameManager.closeAutoShowRealNameCertification(remove);
    }

    @Override
    public boolean isCloseAutoShowRealNameCertification() {
        return RealNameManager.isCloseAutoShowRealNameCertification();
    }

    /**
     * 注册实名认证成功奖励回调
     */
    @Override
    public void setOnRealNameCertificationRewardListener(OnRealNameCertificationRewardListener listener) {
        RealNameManager.setOnRealNameCertificationRewardListener(listener);
    }

    @Override
    public void realNameCertification(final OnRealNameCertificationListener listener) {
        ZeusSDK.getInstance().runOnMainThread(new CertificationQueryTask(this, listener));

    }

    @Override
    public void updateRealNameCertification(final OnRealNameCertificationListener listener) {
        ZeusSDK.getInstance().updateRealNameCertification(listener);
    }

    @Override
    public void showRealNameCertificationEvent() {
        RealNameManager.showRealNameCertificationEvent();
    }

    @Override
    public void setIsCustomRealName(boolean isCustomRealName) {
        RealNameManager.setIsCustomRealName(isCustomRealName);
    }

    @Override
    public boolean isSupportCustomRealName() {
        // Support flags come from the user-account layer, not from RealNameManager.
        return UserAccountManager.getInstance().isSupportCustomRealName();
    }

    @Override
    public void realNameCertificationRequest(final String name, final String id, OnRealNameCertificationListener listener) {
        // The task checks name and ID before any request; the caller's listener receives either a
        // failure code or the certification result.
        ZeusSDK.getInstance().runOnMainThread(new CertificationTask(this, name, listener, id));
    }

    @Override
    public boolean isSupportRealNameCertification() {
        return UserAccountManager.getInstance().isSupportRealNameCertification();
    }
}
