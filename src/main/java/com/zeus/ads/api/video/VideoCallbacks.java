/*
 * Static hub for video playback events: initialize registers one VideoCallbackReceiver with
 * LocalBroadcastManager and starts a background copy of the bundled video, registerCallback and
 * unregisterCallback manage per-video callbacks in that receiver, and the send methods broadcast
 * events that the receiver dispatches by video id. Each event is an Intent with the
 * zeus_ads_video_callback_action action, the video id and an event_type extra, plus code and
 * message for errors. initialize must run first; before it, and after unregisterReceiver, the
 * callback methods have no receiver to act on.
 */
package com.zeus.ads.api.video;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zeus.log.api.LogUtils;

import java.io.File;

public class VideoCallbacks {

    private static final String TAG = VideoCallbacks.class.getName();

    /**
     * Appended to the app cache directory by getVideoPath; it starts with a separator, so none is
     * needed between the two parts.
     */
    private static String relativePath = File.separator + "zeus_ads" + File.separator + "zeus_ads_video.mp4";

    /**
     * 上下文
     */
    static Context appContext;

    /**
     * Single receiver shared by all callbacks; null before initialize and after
     * unregisterReceiver, and replaced by a new, empty one if initialize runs again after that.
     */
    private static VideoCallbackReceiver receiver;

    /**
     * 获取视频缓存路径
     *
     * @param context 上下文
     * @return 路径
     */
    public static String getVideoPath(Context context) {
        if (context == null) {
            return null;
        }

        StringBuilder videoPath = new StringBuilder();
        // For a cache directory /x/cache the result is /x/cache/zeus_ads/zeus_ads_video.mp4, the
        // file VideoCopyTask writes.
        videoPath.append(context.getCacheDir().getAbsolutePath());
        videoPath.append(relativePath);

        return videoPath.toString();
    }

    /**
     * 获取父路径
     *
     * @param fullPath String 文件全路径
     * @return String 父路径
     */
    public static String getParentPath(String fullPath) {
        String parentPath = fullPath;

        // Null and empty paths come back unchanged, as does a path with no separator.
        if ((parentPath != null) && (parentPath.length() != 0)) {
            int offset = fullPath.lastIndexOf(File.separator);
            // Cuts at the last separator: /a/b/c.mp4 gives /a/b, and /c.mp4 gives an empty string.
            if (offset != -1)
                parentPath = parentPath.substring(0, offset);
        }
        return parentPath;
    }

    /**
     * 发送点击
     *
     * @param context 上下文
     * @param videoId 视频id
     */
    public static void sendVideoClick(Context context, String videoId) {
        Intent intent = new Intent();
        intent.setAction("zeus_ads_video_callback_action");
        intent.putExtra("zeus_ads_video_id", videoId);
        intent.putExtra("event_type", "video_click");

        // Delivered within this process through LocalBroadcastManager, reaching a callback only if
        // initialize registered the receiver and a callback exists for this id; the other send
        // methods work the same way.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送错误
     *
     * @param context 上下文
     * @param videoId 视频id
     * @param code    错误码
     * @param msg     错误信息
     */
    public static void sendPlayError(Context context, String videoId, int code, String msg) {
        Intent intent = new Intent();
        intent.setAction("zeus_ads_video_callback_action");
        intent.putExtra("zeus_ads_video_id", videoId);
        intent.putExtra("event_type", "video_play_error");
        // The receiver reads these back and substitutes -1 when extra_code is missing.
        intent.putExtra("extra_code", code);
        intent.putExtra("extra_msg", msg);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 注册回调
     *
     * @param videoId  视频id
     * @param callback 回调
     */
    public static void registerCallback(String videoId, VideoPlayCallback callback) {
        // Empty ids and null callbacks are ignored, and with no receiver yet the call does
        // nothing, so registering before initialize has no effect.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        if (callback == null) {
            return;
        }

        if (receiver != null) {
            receiver.putCallback(videoId, callback);
        }
    }

    /**
     * 销毁
     */
    public static void unregisterReceiver() {
        if (appContext != null && receiver != null) {
            // Uses the stored application context because the caller passes none; if initialize
            // never ran, appContext is null and nothing is unregistered.
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
            LogUtils.d(TAG, "[video player callback receiver unregister] ");
        }

        // Dropping the receiver drops its callback map too, so callbacks must be registered again
        // after the next initialize.
        receiver = null;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void initialize(Context context) {
        if (context == null) {
            return;
        }

        // Only the application context is kept, so the static field holds no Activity;
        // VideoCopyTask reads this field as well.
        appContext = context.getApplicationContext();

        // The receiver is created and registered once, and repeat calls keep the existing
        // callbacks; every call, repeat or not, still starts a new copy thread, which returns
        // early if the file already exists.
        if (receiver == null) {
            receiver = new VideoCallbackReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction("zeus_ads_video_callback_action");

            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
            LogUtils.d(TAG, "[video player callback receiver register] ");
        }

        // 复制视频到缓存路径
        new Thread(new VideoCopyTask()).start();
    }

    /**
     * 发送视频关闭
     *
     * @param context 上下文
     * @param videoId 视频id
     */
    public static void sendVideoClose(Context context, String videoId) {
        Intent intent = new Intent();
        intent.setAction("zeus_ads_video_callback_action");
        intent.putExtra("zeus_ads_video_id", videoId);
        intent.putExtra("event_type", "video_close");

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 根据全路径中的路径来创建文件夹
     *
     * @param fullPath 文件全路径
     * @return 是否创建成功
     */
    public static boolean createFolder(String fullPath) {
        boolean result = false;
        // A null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(fullPath)) {
            return result;
        }

        String folderPath = getParentPath(fullPath);
        File folder = new File(folderPath);
        LogUtils.d(TAG, "[folderName] " + folderPath);
        // True when the folder already exists as a directory; otherwise mkdirs creates it with any
        // missing parents and returns false on failure, for instance when a regular file has that
        // name.
        if (folder.exists() && folder.isDirectory()) { // (文件存在)并且(是一个目录)
            result = true;
        } else {
            result = folder.mkdirs();
        }

        return result;
    }

    /**
     * 发送播放完毕
     *
     * @param context 上下文
     * @param videoId 视频id
     */
    public static void sendPlayFinish(Context context, String videoId) {
        Intent intent = new Intent();
        intent.setAction("zeus_ads_video_callback_action");
        intent.putExtra("zeus_ads_video_id", videoId);
        intent.putExtra("event_type", "video_play_finish");

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 删除回调
     *
     * @param videoId 视频id
     */
    public static void unregisterCallback(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        if (receiver != null) {
            receiver.removeCallback(videoId);
        }
    }

    /**
     * 发送开始播放
     *
     * @param context 上下文
     * @param videoId 视频id
     */
    public static void sendPlayStart(Context context, String videoId) {
        Intent intent = new Intent();
        intent.setAction("zeus_ads_video_callback_action");
        intent.putExtra("zeus_ads_video_id", videoId);
        intent.putExtra("event_type", "video_play_start");

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
