/*
 * Sets a notification channel's light color to one fixed value.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;

public final class o1_2 {
    public static void c(NotificationChannel channel) {
        // 0xFF00FF00, opaque green
        channel.setLightColor(-16711936);
    }
}
