/*
 * Registers an APM push receiver for an intent filter with flag 4, through a static wrapper around
 * Context.registerReceiver.
 */
package androidx.compose.foundation.text.selection;

import android.app.RemoteAction;
import android.content.Context;
import android.content.IntentFilter;

import apm.monitor.ApmPushReceiver;

public final class ReceiverAndRemoteActionHelper {
    // Flag 4 registers the receiver as not exported
    public static void registerNotExportedReceiver(Context context, ApmPushReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 4);
    }

    public static void ignoreRemoteAction(Object remoteAction) {
        // The cast is the method's only step, so an argument that is not a RemoteAction throws
        // ClassCastException.
        RemoteAction action = (RemoteAction) remoteAction;
    }
}
