/*
 * Returns the enum position of the sRGB named color space, and turns on vibration for a
 * notification channel.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.graphics.ColorSpace;

public final class p1_2 {
    public static int a() {
        return ColorSpace.Named.SRGB.ordinal();
    }

    public static void b(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
