package com.zeus.core.api.base;

import com.zeus.user.api.entity.UserInfo;

/**
 * Zeus Initializes callback
 */

public interface OnZeusInitListener {

    /**
     * About privacy policy
     */
    void onPrivacyPolicyAccept();

    /**
     * Switch account returned to sdk
     *
     * @param userInfo user data
     */
    void onSwitchUserAccount(UserInfo userInfo);

}
