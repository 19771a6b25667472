/*
 * Opens other apps from the SDK's context. start() adds the new-task flag, checks that some
 * activity resolves the intent and launches it, and the public methods only build the intents they
 * pass to it. Nothing is launched before ZeusSDK has a context.
 */
package com.zeus.core.impl.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

/**
 * Hands the player over to the dialler, QQ or WeChat through system intents.
 */
public class ZeusUtils {

    private static final String TAG = ZeusUtils.class.getName();

    private static boolean start(Intent intent) {
        Context context = ZeusSDK.getInstance().getContext();
        if (context == null) {
            return false;
        }
        // The context from ZeusSDK need not be an activity, and starting an activity from outside
        // one requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking first means a missing app yields false instead of an ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            LogUtils.w(TAG, "[no app for] " + intent);
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens the dialler with the number filled in.
     */
    public static void callPhone(String phoneNum) {
        // ACTION_DIAL only shows the number and leaves the call to the user; whether an app opened
        // is not reported back.
        start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
    }

    /**
     * Opens a QQ chat with the number; false when QQ is not installed.
     */
    public static boolean skipQQChat(String qq) {
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));
    }

    /**
     * Opens QQ's join page of the group whose key is given; false when QQ is not installed.
     */
    public static boolean joinQQGroup(String key) {
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key)));
    }

    /**
     * Copies the official account's id for the search box and opens WeChat.
     */
    public static void skipWeiChat(String biz) {
        Context context = ZeusSDK.getInstance().getContext();
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The id goes onto the clipboard before the app starts, so it is ready to paste there.
            clipboard.setPrimaryClip(ClipData.newPlainText("biz", biz));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // The toast shows both when the package has no launch intent and when start() refuses.
        if (intent == null || !start(intent)) {
            ToastUtils.showToast("您的设备未安装微信客户端!");
        }
    }
}
