/*
 * Builds the capture channel group, whose ID is the one NotificationChannelSetup assigns and whose
 * name equals the channel's.
 */
package app.scan;

import android.app.NotificationChannelGroup;

public final class NotificationChannelGroupFactory {
    public static NotificationChannelGroup createChannelGroup() {
        return new NotificationChannelGroup("CHANNEL_GROUP_ID_AR_CAPTURE", "\u8bc6\u5c4f\u641c\u5267");
    }
}
