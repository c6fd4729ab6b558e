/*
 * Receiver registration wrappers that pass explicit export flags: 4 is
 * Context.RECEIVER_NOT_EXPORTED and 2 is RECEIVER_EXPORTED.
 */
package app.scan;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.velreren.scan.QYScanActivity;

public final class ReceiverRegistry {
    public static Intent registerReceiverCompat(Context context, IntentFilter filter) {
        // A null receiver registers nothing and only returns the current sticky Intent that
        // matches the filter.
        return context.registerReceiver(null, filter, 4);
    }

    public static void registerScanReceiver(QYScanActivity host, QYScanActivity.ActionReceiver receiver, IntentFilter filter) {
        host.registerReceiver(receiver, filter, 2);
    }
}
