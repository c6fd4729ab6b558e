/*
 * Creates the push-message notification channel group and registers broadcast receivers with the
 * caller's filter, one exported and one not.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannelGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import app.net.check.PackageChangeReceiver;

public final class o2_2 {
    public static NotificationChannelGroup a() {
        // The group ID is the same string that n2.d assigns to channels, which ties those channels
        // to this group.
        return new NotificationChannelGroup("pushChannelGroupId", "推送消息");
    }

    /**
     * Because the receiver is exported, broadcasts from other apps that match the filter also
     * reach the package-change receiver.
     */
    public static void d(Context context, PackageChangeReceiver receiver, IntentFilter filter) {
        // flag 2 = Context.RECEIVER_EXPORTED
        context.registerReceiver(receiver, filter, 2);
    }

    public static void e(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // flag 4 = Context.RECEIVER_NOT_EXPORTED
        context.registerReceiver(receiver, filter, 4);
    }
}
