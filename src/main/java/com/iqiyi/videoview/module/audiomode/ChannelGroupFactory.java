/*
 * Creates the notification channel group for audio mode. Its id string must match the id that
 * ChannelGroupHelper assigns to the channel.
 */
package com.iqiyi.videoview.module.audiomode;

import android.annotation.TargetApi;
import android.app.NotificationChannelGroup;
import android.os.Build;

/**
 * Notification渠道组管理类
 */
@TargetApi(Build.VERSION_CODES.O)
public final class ChannelGroupFactory {

    public static NotificationChannelGroup createChannelGroup() {
        return new NotificationChannelGroup("PlayerAudioModeGroupId", "PlayerAudioModeGroupName");
    }
}
