/*
 * Holds two static helpers: one returns the enum position of the NTSC 1953 named color space, and
 * the other deletes a notification channel by a fixed ID.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;
import android.graphics.ColorSpace;

public final class n1_2 {
    public static int a() {
        return ColorSpace.Named.NTSC_1953.ordinal();
    }

    public static void c(NotificationManager manager) {
        manager.deleteNotificationChannel("default");
    }
}
