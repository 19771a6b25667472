/*
 * Makes random ten-digit ids and keeps this device's default id and the login type in preferences
 * through SPUtils. The default id is created on first read and reused afterwards.
 */
package com.zeus.core.impl.modules.user;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.modules.user.entity.LoginType;
import com.zeus.core.impl.utils.SPUtils;

import java.security.SecureRandom;

/**
 * Locally made user ids (10 digits) and the saved login type.
 */
public class UserIdGenerator {

    private static final String KEY_LOGIN_TYPE = "zeus_user_login_type";

    private static final String KEY_DEFAULT_USER_ID = "zeus_user_default_user_id";

    private static final SecureRandom RANDOM = new SecureRandom();

    public static long generateUserId() {
        // nextDouble lies in [0, 1), so the product stays below 9_000_000_000 and the sum spans
        // 1_000_000_000 to 9_999_999_999: always ten digits.
        return 1_000_000_000L + (long) (RANDOM.nextDouble() * 9_000_000_000L);
    }

    /**
     * This device's own id, made once and kept (the guest account).
     */
    public static long getDefaultUserId() {
        Context context = ZeusSDK.getInstance().getContext();
        long userId = SPUtils.getLong(context, KEY_DEFAULT_USER_ID);
        // A stored value of zero or below counts as absent and is replaced by a newly generated id
        // that is then saved.
        if (userId <= 0) {
            userId = generateUserId();
            SPUtils.saveLong(context, KEY_DEFAULT_USER_ID, userId);
        }
        return userId;
    }

    public static LoginType getLoginType(Context context) {
        String type = SPUtils.getString(context, KEY_LOGIN_TYPE);
        // valueOf throws IllegalArgumentException for a stored name that is no constant of
        // LoginType.
        return TextUtils.isEmpty(type) ? null : LoginType.valueOf(type);
    }

    public static void saveLoginType(Context context, LoginType loginType) {
        SPUtils.saveString(context, KEY_LOGIN_TYPE, loginType.name());
    }
}
