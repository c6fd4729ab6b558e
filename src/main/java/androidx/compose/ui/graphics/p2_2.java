/*
 * Returns the CIE XYZ enum position, builds two notification channels at default importance, and
 * returns a duration of one millisecond.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.graphics.ColorSpace;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

public final class p2_2 {
    public static int a() {
        return ColorSpace.Named.CIE_XYZ.ordinal();
    }

    public static NotificationChannel b() {
        // Importance 3 is IMPORTANCE_DEFAULT; this channel has a fixed ID, while c takes its ID
        // from the caller.
        return new NotificationChannel("pushChannelNormalId", "常规推送", 3);
    }

    public static NotificationChannel c(String channelId) {
        return new NotificationChannel(channelId, "group_summary", 3);
    }

    public static Duration d() {
        return ChronoUnit.MILLIS.getDuration();
    }
}
