/*
 * Creates the high-importance audio notification channel whose id buildNotification uses, and
 * starts the audio service in the foreground.
 */
package com.iqiyi.videoview.module.audiomode;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Notification通知渠道管理类
 */
public final class NotificationChannelFactory {

    @TargetApi(Build.VERSION_CODES.O)
    public static NotificationChannel createChannel() {
        return new NotificationChannel("audio_notification_channel_id", "PlayerAudioModeName", NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * startForegroundService exists only from API 26. The started service must then call
     * startForeground within the system's time limit.
     */
    public static void startAudioService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

}
