/*
 * Puts a notification channel into the audio mode group, using the same id that
 * ChannelGroupFactory creates the group with.
 */
package com.iqiyi.videoview.module.audiomode;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.O)
public final class ChannelGroupHelper {

    public static void setChannelGroup(NotificationChannel channel) {
        channel.setGroup("PlayerAudioModeGroupId");
    }
}
