/*
 * Briefly promotes this service to the foreground with a download notification and then stops it;
 * binding is not supported.
 */
package com.iqiyi.video.download.notification;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.AndroidRuntimeException;

import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;

import download.notification.DownloadNotifier;

/**
 * 开启下载时需要的前台服务
 */
public class NotificationService extends Service {

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        DownloadNotifier instance = DownloadNotifier.getInstance(this);
        // Falls back to an empty Notification when the notifier has none, so startForeground still
        // gets a non-null object.
        Notification notification = instance.getGreyNotification();
        if (notification == null) {
            notification = new Notification();
        }
        try {
            startForeground(1111, notification);
        } catch (NullPointerException | AndroidRuntimeException e) {
            ExceptionUtils2.reportException(e);
        }
        // Runs after the try so the service stops even if promotion failed; START_NOT_STICKY keeps
        // the system from restarting it.
        stopSelf();
        return START_NOT_STICKY;
    }
}
