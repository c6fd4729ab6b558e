/*
 * Static helpers that return the CIE Lab enum position, test a Duration against zero, and build a
 * download-status notification channel or place a channel into a group.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.graphics.ColorSpace;

import java.time.Duration;

public final class n2 {
    public static int a() {
        return ColorSpace.Named.CIE_LAB.ordinal();
    }

    /**
     * Read only the sign of the result: it is negative for a negative duration, zero for zero, and
     * positive otherwise.
     */
    public static int b(Duration duration) {
        return duration.compareTo(Duration.ZERO);
    }

    public static NotificationChannel c() {
        // importance 4 = IMPORTANCE_HIGH
        return new NotificationChannel("download_channel", "游戏或应用下载状态", 4);
    }

    public static void d(NotificationChannel channel) {
        // The group ID matches the one o2_2.a creates, so the channel is listed under that group
        // once both are registered.
        channel.setGroup("pushChannelGroupId");
    }
}
