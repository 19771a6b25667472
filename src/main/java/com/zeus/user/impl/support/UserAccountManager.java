/*
 * Routes account features to whichever IUserService the service registry holds under
 * "user_service". When nothing usable is registered, the manager's own DefaultUserService instance
 * is used instead. Every call looks the service up again, so a service registered after startup
 * takes effect on the next call. All the support checks are isSupportMethod with a feature name.
 * Real-name certification adapts the channel's listener to the game's
 * OnRealNameCertificationListener. Login state is the one thing read from UserSession rather than
 * from the service.
 */
package com.zeus.user.impl.support;

import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.module.service.ServiceRegistry;
import com.zeus.core.impl.modules.user.UserSession;
import com.zeus.log.api.LogUtils;
import com.zeus.realname.api.IZeusRealNameCertification;
import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.impl.ifc.DefaultUserService;
import com.zeus.user.impl.ifc.IUserService;
import com.zeus.user.impl.ifc.OnChannelRealNameCertificationListener;
import com.zeus.user.impl.ifc.OnGameRecommendCallback;

/**
 * Holds the channel's user service (service table tag user_service; DefaultUserService when none
 * is registered) and asks it what the channel supports.
 */
public class UserAccountManager {

    private static final String TAG = UserAccountManager.class.getName();

    private static final String USER_SERVICE = "user_service";

    /**
     * Created on the first getInstance call. The synchronized getter makes concurrent first
     * callers share one instance.
     */
    private static UserAccountManager sInstance;

    /**
     * One fallback per manager, reused by every call that finds no registered user service.
     */
    private final IUserService mDefaultService = new DefaultUserService();

    public static synchronized UserAccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserAccountManager();
        }
        return sInstance;
    }

    public IUserService getService() {
        IService service = ServiceRegistry.getInstance().getService(USER_SERVICE);
        // Something registered under the tag that is not an IUserService counts the same as
        // nothing registered. Either way the fallback is returned, so getService never returns
        // null.
        return service instanceof IUserService ? (IUserService) service : mDefaultService;
    }

    public boolean isFeatureEnabled(String feature) {
        return getService().isSupportMethod(feature);
    }

    /**
     * This asks the same isSupportMethod question as isFeatureEnabled, and the name passed in
     * decides the answer.
     */
    public boolean shouldIntercept(String method) {
        return getService().isSupportMethod(method);
    }

    public void handleIntercept() {
        // Handling an intercept means calling the service's exit.
        getService().exit();
    }

    public boolean isLogin() {
        // Login state comes from UserSession, not from the channel service.
        return UserSession.isLoggedIn();
    }

    public boolean isSupportRealNameCertification() {
        return getService().isSupportMethod("realNameCertification");
    }

    public boolean isSupportCustomRealName() {
        return getService().isSupportMethod("selfRealNameCertification");
    }

    /**
     * Certification goes to the channel (DefaultUserService: the SDK's own).
     */
    public void realNameCertification(final OnRealNameCertificationListener listener, boolean isUpdate) {
        LogUtils.d(TAG, "[realNameCertification] isUpdate=" + isUpdate);
        // When the service does not support certification, the listener gets NOT_SUPPORT at once
        // and the service is never called.
        if (isSupportRealNameCertification()) {
            getService().realNameCertification(new OnChannelRealNameCertificationListener() {
                @Override
                public void onCertificationSuccess(int adult) {
                    if (listener != null) {
                        listener.onCertificationSuccess(adult);
                    }
                }

                @Override
                public void onCertificationFailed() {
                    // The channel's failure carries no code, so it is always reported as
                    // CERTIFICATION_FAILED. Each callback checks for null, so a null listener is
                    // allowed.
                    if (listener != null) {
                        listener.onCertificationFailed(IZeusRealNameCertification.CERTIFICATION_FAILED);
                    }
                }
            });
        } else if (listener != null) {
            listener.onCertificationFailed(IZeusRealNameCertification.NOT_SUPPORT);
        }
    }

    public void gameForum() {
        getService().gameForum();
    }

    public void gameRecommend(OnGameRecommendCallback callback) {
        getService().gameRecommend(callback);
    }

    public void leisureGameSubject() {
        getService().leisureGameSubject();
    }

    public void submitPlayerInfo(ExtraPlayerInfo playerInfo) {
        getService().submitPlayerInfo(playerInfo);
    }

    public void sendGameInfo(int type, String data) {
        getService().sendGameInfo(type, data);
    }
}
