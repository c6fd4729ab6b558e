/*
 * Puts a channel into the capture group by the same group ID that NotificationChannelGroupFactory
 * creates.
 */
package app.scan;

import android.app.NotificationChannel;

public final class NotificationChannelSetup {
    public static void setChannelGroup(NotificationChannel channel) {
        channel.setGroup("CHANNEL_GROUP_ID_AR_CAPTURE");
    }
}
