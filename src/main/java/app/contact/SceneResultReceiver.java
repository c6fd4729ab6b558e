/*
 * Delivers a scene-permission broadcast to every listener waiting in a PermissionListenerRegistry.
 * It reposts itself to the main thread when needed. The listener list is copied and cleared first,
 * so each waiting listener receives one boolean result and its reason exactly once.
 */
package app.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.handler.MainHandler;
import com.velreren.baselib.privacy.permission.PermissionHelper;
import com.velreren.baselib.privacy.permission.PermissionListenerRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SceneResultReceiver extends BroadcastReceiver {
    public final PermissionListenerRegistry listenerHolder;

    public SceneResultReceiver(PermissionListenerRegistry holder) {
        this.listenerHolder = holder;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (intent != null && "qiyi.receiver.scene.permission.listener".equals(intent.getAction())) {
                // A missing key_result extra reads as false, so an incomplete broadcast counts as
                // failure.
                final boolean result = intent.getBooleanExtra("key_result", false);
                final String reason = intent.getStringExtra("key_reason");
                final CopyOnWriteArrayList<PermissionHelper.PermissionResultListener> listenerList = listenerHolder.listeners;
                if (listenerList.size() > 0) {
                    // Listeners added during onResult go into the cleared list and wait for the
                    // next broadcast.
                    final ArrayList<PermissionHelper.PermissionResultListener> copy = new ArrayList<PermissionHelper.PermissionResultListener>(listenerList);
                    listenerList.clear();
                    Iterator<PermissionHelper.PermissionResultListener> iterator = copy.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onResult(reason, result);
                    }
                    copy.clear();
                }
            }
        } else {
            // The intent is re-delivered on the main looper and handled by the branch above.
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
        }
    }
}
