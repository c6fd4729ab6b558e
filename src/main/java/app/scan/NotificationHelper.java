/*
 * Two thin platform wrappers: one looks up a notification channel by a fixed ID, and one starts a
 * foreground service from the capture activity, which must then call startForeground promptly.
 */
package app.scan;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import com.velreren.scan.ARCaptureActivity;

public final class NotificationHelper {
    public static NotificationChannel getChannel(NotificationManager nm) {
        return nm.getNotificationChannel("com.google.android.gms.availability");
    }

    public static void startService(ARCaptureActivity host, Intent intent) {
        host.startForegroundService(intent);
    }
}
