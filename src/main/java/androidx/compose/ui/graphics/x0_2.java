/*
 * Builds a notification channel at default importance with a fixed ID, and creates bitmaps in a
 * chosen color space.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.util.DisplayMetrics;

public final class x0_2 {
    public static NotificationChannel b(String channelName) {
        return new NotificationChannel("HwPushChannelID", channelName, 3);
    }

    public static Bitmap c(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        // No DisplayMetrics is passed, so the bitmap's density is not taken from a display.
        return Bitmap.createBitmap((DisplayMetrics) null, width, height, config, hasAlpha, colorSpace);
    }
}
