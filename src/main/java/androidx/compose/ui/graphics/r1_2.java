/*
 * Builds a notification channel at high importance, with a fixed ID and the name the caller gives.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;

public final class r1_2 {
    public static NotificationChannel a(String channelName) {
        return new NotificationChannel("vivo_push_channel", channelName, 4);
    }
}
