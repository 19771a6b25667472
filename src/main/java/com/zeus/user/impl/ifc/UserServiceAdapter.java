/*
 * Gives every IUserService and lifecycle method an empty body, so a channel service can subclass
 * it and override just what that channel backs. Any call left unoverridden silently does nothing
 * and never invokes the listener it was handed.
 */
package com.zeus.user.impl.ifc;

import android.content.Context;

import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;
import com.zeus.user.api.entity.ExtraPlayerInfo;

public abstract class UserServiceAdapter implements IUserService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void destroy() {
    }

    /**
     * Left empty, the login listener is never called, so a caller waiting on it gets no success or
     * failure at all.
     */
    @Override
    public void login(OnChannelLoginListener loginListener) {
    }

    @Override
    public void logout(OnChannelLogoutListener channelListener) {
    }

    @Override
    public void switchAccount(OnChannelLoginListener loginListener) {
    }

    @Override
    public void exit() {
    }

    @Override
    public void realNameCertification(OnChannelRealNameCertificationListener channelListener) {
    }

    @Override
    public void submitPlayerInfo(ExtraPlayerInfo playerInfo) {
    }

    @Override
    public void reportGameState(int state) {
    }

    @Override
    public void queryGold(String openId, String token, OnQueryGoldListener queryGoldCallback) {
    }

    @Override
    public void giveGold(String openId, int gold, OnGiveGoldListener giveGoldCallback) {
    }

    @Override
    public void gameUpdate() {
    }

    @Override
    public void gameComment() {
    }

    @Override
    public void gameForum() {
    }

    @Override
    public void sendGameInfo(int type, String data) {
    }

    @Override
    public void gameRecommend(OnGameRecommendCallback recommendCallback) {
    }

    /**
     * Returns false so that no optional method counts as supported unless a subclass says so, as
     * DefaultUserService does for real-name certification.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void leisureGameSubject() {
    }
}
