/*
 * Handles an account switch reported by a channel. It records the current user id, then logs the
 * new channel user in through UserSession. If the resulting user id differs, it notifies the
 * game's init listener and shows a restart dialog on the main thread one second later. Failures
 * are only logged, so the game is not told when a switch login fails.
 */
package com.zeus.user.impl.ifc;

import android.app.Activity;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusPlatformImpl;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.modules.user.UserSession;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.impl.core.dialog.RestartTipsDialog;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

public final class ZeusUserManager {
    private static final String logTag = ZeusUserManager.class.getName();


    public static void onSwitchUserAccount(ChannelUserInfo channelUserInfo) {
        LogUtils.d(logTag, "[onSwitchUserAccount] " + channelUserInfo);
        // The id is captured before the new login so the id after login can be compared against
        // it. String.valueOf turns it into text so that equals compares two strings.
        final String currentUserId = String.valueOf(UserSession.getUserId());
        LogUtils.d(logTag, "[onSwitchUserAccount] currentUserId=" + currentUserId);
        UserSession.loginWithChannelUser(channelUserInfo, new Callback<UserInfo>() {
            @Override
            public void onFailed(int code, String msg) {
                LogUtils.e(logTag, "[onSwitchUserAccount onFailed] code=" + code + ",msg=" + msg);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                LogUtils.d(logTag, "[onSwitchUserAccount onSuccess] " + userInfo);
                // An unchanged id means the same account logged in again, so no notice or restart
                // prompt is raised.
                if (!userInfo.getUserId().equals(currentUserId)) {
                    // 切号后提示重启
                    ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The game hears of the new account before the restart tips show.
                            if (ZeusPlatformImpl.sOnZeusInitListener != null) {
                                ZeusPlatformImpl.sOnZeusInitListener.onSwitchUserAccount(userInfo);
                            }
                            // When there is no current activity the dialog is skipped, although
                            // the game listener above has already been told.
                            Activity activity = ZeusPlatform.getInstance().getActivity();
                            if (activity != null) {
                                // The tip text is looked up by resource name at run time, so that
                                // string must exist in the host app's resources or the lookup
                                // fails.
                                new RestartTipsDialog(activity)
                                        .setContent(activity.getString(activity.getResources().getIdentifier("zeus_account_switch_restart_tips", "string", activity.getPackageName()))).show();

                            }
                        }
                    }, 1000L);
                }
            }
        });
    }


}
