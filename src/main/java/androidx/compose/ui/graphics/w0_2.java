/*
 * Wraps an intent as a job work item, binds a notification builder to a fixed channel ID, and
 * registers a non-exported receiver that requires a permission.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;
import android.app.job.JobWorkItem;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class w0_2 {
    public static JobWorkItem a(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static void d(Notification.Builder builder) {
        builder.setChannelId("HwPushChannelID");
    }

    /**
     * Only senders that hold the fixed permission string can deliver to the receiver, and the null
     * handler means onReceive runs on the main thread.
     */
    public static void e(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // flag 4 = Context.RECEIVER_NOT_EXPORTED
        context.registerReceiver(receiver, filter, "com.meizu.flyme.openid.permission.OPEN_ID_CHANGE", null, 4);
    }
}
