/*
 * Turns vibration off on a notification channel. It only takes effect if it runs before the
 * channel is registered with NotificationManager.
 */
package com.iqiyi.videoview.module.audiomode;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.os.Build;

/**
 * Notification通知渠道管理类
 */
@TargetApi(Build.VERSION_CODES.O)
public final class ChannelVibrationHelper {
    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }
}
