package center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import app.download.store.TaskStore;
import debug.DebugLog;
import download.core.Downloader;
import org.velreren.basecore.storage.StorageCheckor;

/**
 * The downloaders of a download service and the receiver that tells them of storage and network
 * changes. The video download service keys its downloaders by the class of the bean they download
 * (downloaderMap); the download core service keys its file downloaders 1 = universal,
 * 2 = exclusive, 3 = serial (downloaders).
 */
public final class DownloadCenter {

    public Context context;
    public boolean initialized;
    public HashMap<Class<?>, TaskStore> downloaderMap;
    public HashMap<Integer, Downloader> downloaders;
    public SystemReceiver receiver;

    /**
     * Runs once until the service clears initialized again: inits each file downloader.
     */
    public final synchronized void init() {
        if (initialized) {
            DebugLog.infoArgs("FileDownloadCenter", "QiyiDownloadCenter is already inited");
            return;
        }
        initialized = true;
        if (downloaders != null) {
            for (Downloader downloader : downloaders.values()) {
                downloader.init();
            }
        }
    }

    /**
     * Registers the receiver (created once) for media mount changes and connectivity changes.
     */
    public final void register() {
        if (receiver == null) {
            receiver = new SystemReceiver(context);
        }
        IntentFilter storageFilter = new IntentFilter();
        storageFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        storageFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        storageFilter.addAction("android.intent.action.MEDIA_REMOVED");
        storageFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        storageFilter.addDataScheme("file");
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (Build.VERSION.SDK_INT >= 33) {
            ContextCompat.registerReceiver(context, receiver, storageFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(context, receiver, networkFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, storageFilter);
            context.registerReceiver(receiver, networkFilter);
        }
    }

    public final class SystemReceiver extends BroadcastReceiver {
        public final Context context;

        public SystemReceiver(Context context) {
            this.context = context;
        }

        /**
         * A mounted or removed volume rescans the storage list the downloaders write to.
         */
        @Override
        public final void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            DebugLog.infoArgs("FileDownloadCenter", "receive:", action);
            if (action != null && action.startsWith("android.intent.action.MEDIA_")) {
                StorageCheckor.scanSDCards(context);
            }
        }
    }
}
