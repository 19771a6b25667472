/*
 * Builds a four-line message from the SDK's user id, user name, channel name and SDK version. It
 * shows the message in a ZeusDefaultDialog with a title, one confirm button and a close button.
 */
package com.zeus.core.impl.usercenter;

import android.app.Activity;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.ui.dialog.ZeusDefaultDialog;

/**
 * The user center: a dialog with the player's account on this channel.
 */
public class UserCenterLauncher {

    public static void show(Activity activity) {
        ZeusSDK sdk = ZeusSDK.getInstance();
        String message = "用户ID：" + sdk.getUserId() + "\n"
                + "用户名：" + sdk.getUserName() + "\n"
                + "渠道：" + sdk.getChannelName() + "\n"
                + "SDK版本：" + sdk.getSdkVersionName();
        new ZeusDefaultDialog.Builder(activity)
                .setTitle("用户中心")
                .setMessage(message)
                .setConfirmButton("确定", true, null)
                .isShowClose(true)
                .build()
                .show();
    }
}
