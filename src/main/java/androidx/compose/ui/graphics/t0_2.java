/*
 * Registers a receiver on a React application context as not exported, so broadcasts from other
 * apps are not delivered to it.
 */
package androidx.compose.ui.graphics;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.facebook.react.bridge.ReactApplicationContext;

public final class t0_2 {
    public static void d(ReactApplicationContext context, BroadcastReceiver receiver, IntentFilter filter) {
        // flag 4 = Context.RECEIVER_NOT_EXPORTED
        context.registerReceiver(receiver, filter, 4);
    }
}
