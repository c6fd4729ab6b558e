/*
 * Wraps a NotificationManagerCompat for the given context and, on API 26 and later, registers the
 * returned channel with the system NotificationManager during construction, because notifications
 * posted to a channel need that channel to exist on those versions.
 */
package app.net.check;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.compose.ui.graphics.n2;
import androidx.core.app.NotificationManagerCompat;

import java.util.HashMap;

/**
 * Holds the notification manager and creates the notification channel on Android O and later.
 */
public final class NotificationHelper {

    public final NotificationManagerCompat notificationManager;
    public final Context context;
    public final String channelId;
    public final HashMap cache = new HashMap();
    /**
     * Mutable starting value for notification ids; nothing in this class changes it.
     */
    public int notificationId = 9527;

    public NotificationHelper(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notificationManager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = n2.c();
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
    }
}
