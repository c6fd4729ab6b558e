/*
 * Delivers a storage-permission broadcast to one of two callback lists in a StorageRegistry. A
 * read result triggers the completion callbacks, and any other result triggers the result
 * callbacks with the granted flag. The receiver reposts itself to the main thread when needed.
 */
package app.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.handler.MainHandler;
import com.velreren.baselib.privacy.permission.StorageRegistry;
import com.velreren.baselib.privacy.permission.StorageRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StoragePermissionReceiver extends BroadcastReceiver {
    public final StorageRegistry listenerHolder;

    public StoragePermissionReceiver(StorageRegistry holder) {
        this.listenerHolder = holder;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Both lists are cleared together whenever either one is delivered, so a single
            // broadcast ends every pending storage request of both kinds.
            final CopyOnWriteArrayList<StorageRequest.StorageResultCallback> resultCallbacks = listenerHolder.storageCallbacks;
            final CopyOnWriteArrayList<StorageRequest.StorageCompletionCallback> completionCallbacks = listenerHolder.completionCallbacks;
            if (intent != null && "qiyi.receiver.storage.permission.listener".equals(intent.getAction())) {
                final boolean isRead = intent.getBooleanExtra("key_is_read", false);
                final boolean isGranted = intent.getBooleanExtra("key_is_success", false);
                final Uri uri = intent.getParcelableExtra("key_uri");
                final String message = intent.getStringExtra("key_message");
                // Example: with isRead true, two completion callbacks and one result callback, the
                // two completion callbacks run. The result callback is dropped without ever being
                // called. If no completion callbacks are waiting, nothing is cleared and the
                // result callbacks stay for a later broadcast.
                if (isRead) {
                    final String fileName = intent.getStringExtra("key_file_name");
                    final String mimeType = intent.getStringExtra("key_mime_type");
                    if (completionCallbacks.size() > 0) {
                        final ArrayList<StorageRequest.StorageCompletionCallback> copy = new ArrayList<StorageRequest.StorageCompletionCallback>(completionCallbacks);
                        completionCallbacks.clear();
                        resultCallbacks.clear();
                        Iterator<StorageRequest.StorageCompletionCallback> iterator = copy.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().onComplete();
                        }
                        copy.clear();
                    }
                } else {
                    // The write path mirrors the read path: it runs only when result callbacks are
                    // waiting, and it clears the completion list too.
                    if (resultCallbacks.size() > 0) {
                        ArrayList<StorageRequest.StorageResultCallback> copy = new ArrayList<StorageRequest.StorageResultCallback>(resultCallbacks);
                        completionCallbacks.clear();
                        resultCallbacks.clear();
                        Iterator<StorageRequest.StorageResultCallback> iterator = copy.iterator();
                        while (iterator.hasNext()) {
                            // A missing key_is_success extra defaults to false, so callbacks then
                            // see the request as denied.
                            iterator.next().onResult(isGranted);
                        }
                        copy.clear();
                    }
                }
            }
        } else {
            // The same context and intent are handled again on the main looper.
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
        }
    }
}
