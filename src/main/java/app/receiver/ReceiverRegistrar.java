/*
 * Registers a broadcast receiver as not exported (ContextCompat flag 4). It uses the application
 * context when there is one and falls back to the given context.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public final class ReceiverRegistrar {
    public static Intent registerReceiver(@NonNull Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Registering on the application context keeps the receiver from being tied to an
        // Activity's lifetime.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return ContextCompat.registerReceiver(appContext, receiver, filter, 4);
    }
}
