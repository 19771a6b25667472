/*
 * Package-private contract mirroring Android Service's onBind, onStartCommand and onDestroy
 * callbacks.
 */
package com.zeus.downloader.services;

import android.content.Intent;
import android.os.IBinder;

interface IFileDownloadServiceHandler {

    IBinder onBind(Intent intent);

    void onStartCommand(Intent intent, int flags, int startId);

    void onDestroy();

}
