/*
 * Builds the notification channel group for downloads under a fixed ID, using the caller's text as
 * its visible name.
 */
package app.device2;

import android.app.NotificationChannelGroup;

public final class NotificationChannelGroupFactory {
    public static NotificationChannelGroup createDownloadChannelGroup(String groupName) {
        return new NotificationChannelGroup(
                "download_channel_group_id",
                groupName
        );
    }
}
