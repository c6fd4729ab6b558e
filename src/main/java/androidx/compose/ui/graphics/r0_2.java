/*
 * Registers a receiver as exported, so matching broadcasts sent by other apps are delivered to it
 * as well.
 */
package androidx.compose.ui.graphics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class r0_2 {
    public static void c(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // flag 2 = Context.RECEIVER_EXPORTED
        context.registerReceiver(receiver, filter, 2);
    }
}
