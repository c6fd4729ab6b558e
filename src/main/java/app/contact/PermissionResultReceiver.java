/*
 * Delivers a permission-result broadcast to every callback waiting in a PermissionRequestRegistry.
 * If called off the main thread, the receiver reposts itself through MainHandler, so callbacks
 * always run on the main looper. The callback list is copied and cleared before any callback runs,
 * so each waiting callback hears one result only.
 */
package app.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.handler.MainHandler;
import com.velreren.baselib.privacy.permission.PermissionRequest2;
import com.velreren.baselib.privacy.permission.PermissionRequestRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PermissionResultReceiver extends BroadcastReceiver {
    public final PermissionRequestRegistry listenerHolder;

    public PermissionResultReceiver(PermissionRequestRegistry holder) {
        this.listenerHolder = holder;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (intent != null && "qiyi.receiver.privacy.permission.listener".equals(intent.getAction())) {
                // getStringArrayListExtra and getStringExtra return null when an extra is missing,
                // so callbacks may receive null values.
                final ArrayList<String> grantedPermissions = intent.getStringArrayListExtra("key_granted_permissions");
                final String message = intent.getStringExtra("key_message");
                final CopyOnWriteArrayList<PermissionRequest2.PermissionResultCallback> callbacks = listenerHolder.callbacks;
                if (callbacks.size() > 0) {
                    // The copy is taken before clearing. A callback that registers a new callback
                    // during onResult adds it to the now-empty list, where it waits for the next
                    // broadcast instead of being called by this one.
                    ArrayList<PermissionRequest2.PermissionResultCallback> copy = new ArrayList<PermissionRequest2.PermissionResultCallback>(callbacks);
                    callbacks.clear();
                    Iterator<PermissionRequest2.PermissionResultCallback> iterator = copy.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onResult(message, grantedPermissions);
                    }
                    copy.clear();
                }
            }
        } else {
            // The same context and intent are re-delivered on the main thread, where the first
            // branch then handles them.
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
        }
    }
}
