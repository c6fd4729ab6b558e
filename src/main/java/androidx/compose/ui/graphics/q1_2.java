/*
 * Returns the ProPhoto RGB enum position, and makes a notification channel show its full content
 * on the lock screen.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.graphics.ColorSpace;

public final class q1_2 {
    public static int a() {
        return ColorSpace.Named.PRO_PHOTO_RGB.ordinal();
    }

    public static void c(NotificationChannel channel) {
        // 1 = Notification.VISIBILITY_PUBLIC
        channel.setLockscreenVisibility(1);
    }
}
