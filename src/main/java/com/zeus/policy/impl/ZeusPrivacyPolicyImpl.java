/*
 * Implements the public privacy-policy API by delegating agreement state and dialogs to
 * PrivacyPolicyManager, URLs to GameConfig and events to AnalyticsManager. The custom-policy flag
 * set here decides whether showPrivacyPolicy does anything at all, and whether
 * setAgreePolicy(true) starts the post-consent initialisation.
 */
package com.zeus.policy.impl;

import android.app.Activity;

import com.zeus.analytics.impl.task.AnalyticsManager;
import com.zeus.core.impl.internal.config.GameConfig;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.api.IZeusPrivacyPolicy;
import com.zeus.policy.api.OnPrivacyPolicyListener;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;

public class ZeusPrivacyPolicyImpl implements IZeusPrivacyPolicy {

    /**
     * Log tag here and in PrivacyPolicyCallback.
     */
    static final String TAG = ZeusPrivacyPolicyImpl.class.getName();

    @Override
    public String getChildPrivacyPolicyUrl() {
        return GameConfig.getPrivacyPolicyUrl();
    }

    @Override
    public String getChildUserProtocolUrl() {
        return GameConfig.getUserProtocolUrl();
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return GameConfig.getPrivacyPolicyUrl();
    }

    @Override
    public String getUserProtocolUrl() {
        return GameConfig.getUserProtocolUrl();
    }

    @Override
    public boolean isAgreePolicy() {
        return PrivacyPolicyManager.isAgreed();
    }

    /**
     * Always persists the value. Only a true value with the custom flag set also starts
     * initialisation and records the agree event.
     */
    @Override
    public void setAgreePolicy(boolean agree) {
        PrivacyPolicyManager.saveAgreeState(agree);
        if (PrivacyPolicyManager.isCustomPolicy() && agree) {
            PrivacyPolicyManager.initAfterAgree();
            AnalyticsManager.getInstance().trackEvent("agree_privacy_policy");
        }
    }

    @Override
    public void setIsCustomPolicy(boolean isCustom) {
        PrivacyPolicyManager.setCustomPolicy(isCustom);
    }

    @Override
    public void showChildPrivacyPolicyDetail(Activity activity) {
        PrivacyPolicyManager.showChildPrivacyPolicyDetail(activity);
    }

    @Override
    public void showChildUserProtocolDetail(Activity activity) {
        PrivacyPolicyManager.showChildUserProtocolDetail(activity);
    }

    /**
     * Unless the custom flag is set, this does nothing and the listener is never called. Otherwise
     * the listener is wrapped so that acceptance also runs initAfterAgree, and requestPolicy
     * answers either at once or after the dialog.
     */
    @Override
    public void showPrivacyPolicy(Activity activity, OnPrivacyPolicyListener listener) {
        if (PrivacyPolicyManager.isCustomPolicy()) {
            LogUtils.d(TAG, "[showCustomPrivacyPolicy] " + activity);
            PrivacyPolicyManager.requestPolicy(activity, new PrivacyPolicyCallback(this, listener));
        }
    }

    @Override
    public void showPrivacyPolicyDetail(Activity activity) {
        PrivacyPolicyManager.showPrivacyPolicyDetail(activity);
    }

    /**
     * Only records the show event and displays nothing.
     */
    @Override
    public void showPrivacyPolicyEvent() {
        AnalyticsManager.getInstance().trackEvent("show_privacy_policy");
    }

    @Override
    public void showUserProtocolDetail(Activity activity) {
        PrivacyPolicyManager.showUserProtocolDetail(activity);
    }
}
