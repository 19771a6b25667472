/*
 * Copies the zeus_ads_video.mp4 asset to the cache path from VideoCallbacks.getVideoPath, on the
 * thread that VideoCallbacks.initialize starts. It runs only after initialize has stored the
 * application context, only when the platform needs packaging, and only if the target file is not
 * already there.
 */
package com.zeus.ads.api.video;

import android.text.TextUtils;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 保证视频文件已复制到缓存路径
 */
final class VideoCopyTask implements Runnable {

    @Override
    public void run() {
        if (VideoCallbacks.appContext == null) {
            return;
        }

        if (!ZeusPlatform.getInstance().isNeedPackage()) {
            return;
        }

        File videoFile = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            String videoPath = VideoCallbacks.getVideoPath(VideoCallbacks.appContext);
            if (TextUtils.isEmpty(videoPath)) {
                return;
            }

            videoFile = new File(videoPath);
            // If a file is already at the path, the asset is not copied again.
            if (videoFile.exists()) {
                return;
            }

            // Its result is ignored; if the folder cannot be made, the FileOutputStream below
            // throws and the catch block handles it.
            VideoCallbacks.createFolder(videoPath);

            os = new FileOutputStream(videoFile);
            is = VideoCallbacks.appContext.getAssets().open("zeus_ads_video.mp4");

            byte[] buffer = new byte[1024];
            int byteCount = 0;

            // read returns -1 at the end of the asset; a 2500-byte asset might be written in
            // chunks of 1024, 1024 and 452 bytes.
            while ((byteCount = is.read(buffer)) > 0) {
                os.write(buffer, 0, byteCount);
            }

            is.close();
            os.flush();
            os.close();

        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is removed, so a later run copies again.
            IoUtils.close(os);
            // os was closed just above, so the partly written file is released before it is
            // deleted.
            if (videoFile != null) {
                videoFile.delete();
            }
        } finally {
            // Runs on every path after the streams are declared; on success both streams were
            // already closed above.
            IoUtils.close(is);
            IoUtils.close(os);
        }
    }
}
