/*
 * Registers a notification channel group, and then a channel in that group, through
 * AppHolder.getNotificationManager. Notification channels need API 26, which the annotation
 * requires.
 */
package notification.channel;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;

import androidx.annotation.RequiresApi;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.autofill.m_2;
import androidx.core.graphics.j_2;
import androidx.core.graphics.k_2;

import com.heytap.mcssdk.b.b_2;
import com.huawei.hms.push.u;
import com.velreren.baselib.utils.device.i;

@StabilityInferred(parameters = 1)
public final class NotificationChannelHelper {

    @RequiresApi(26)
    public static void createChannel(Application app, String channelId, String channelName, String groupId, String groupName) {
        m_2.d();
        NotificationChannelGroup notificationChannelGroup = k_2.b(groupId, groupName);
        AppHolder.getNotificationManager(app).createNotificationChannelGroup(notificationChannelGroup);

        // Importance is low when i.c() returns true, and default otherwise.
        int notificationImportance = i.c() ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_DEFAULT;
        u.b();
        NotificationChannel notificationChannel = b_2.a(notificationImportance, channelId, channelName);
        // The group was created above before the channel is registered, so the channel's group id
        // already exists.
        notificationChannel.setGroup(groupId);
        j_2.b(notificationChannel);
        AppHolder.getNotificationManager(app).createNotificationChannel(notificationChannel);
    }
}
