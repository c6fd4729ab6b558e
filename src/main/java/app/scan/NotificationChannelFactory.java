/*
 * Builds the capture notification channel with a fixed ID and name at importance 4,
 * NotificationManager.IMPORTANCE_HIGH; needs API 26.
 */
package app.scan;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
    public static NotificationChannel createChannel() {
        return new NotificationChannel("CHANNEL_ID_CLEAN_AR_CAPTURE", "\u8bc6\u5c4f\u641c\u5267", 4);
    }
}
