/*
 * Bound Android service that hands out the manager binder and relays LibraryManager state changes
 * to remote callbacks. onCreate subscribes the service to the singleton's listener list, and each
 * change then arrives in onStateChanged, which broadcasts it to every callback registered through
 * binder codes 4 and 5. onDestroy unsubscribes the service and kills the callback list.
 */
package org.velreren.video.nativelib.pm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

import app.nativelib2.LibraryManager;
import org.velreren.video.nativelib.model.SoSource;
import org.velreren.video.nativelib.model.SourceWrapper;
import org.velreren.video.nativelib.state.StateListener;

public class LibraryManagerService extends Service implements StateListener {

    /**
     * Filled and emptied by binder transactions 4 and 5, and read on every state broadcast.
     */
    public final RemoteCallbackList<IStateCallback> callbacks = new RemoteCallbackList<>();

    public LibraryManager coreManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but all of those binders share this service's callback
        // list.
        return new LibraryManagerBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LibraryManager manager = LibraryManager.Holder.INSTANCE;
        coreManager = manager;
        CopyOnWriteArrayList listeners = manager.listeners;
        LibraryManager.ManagerStateListener wrapper = manager.new ManagerStateListener(this);
        // The listener is added only when the list holds no equal one, so repeated onCreate calls
        // do not add it twice.
        if (!listeners.contains(wrapper)) {
            listeners.add(wrapper);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service on its own after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        LibraryManager manager = coreManager;
        if (manager != null) {
            toString();
            LibraryManager.ManagerStateListener wrapper = manager.new ManagerStateListener(this);
            manager.listeners.remove(wrapper);
        }
        // kill unregisters every callback so that no later broadcast reaches clients.
        callbacks.kill();
        super.onDestroy();
    }

    @Override
    public boolean careAbout(SoSource source) {
        // Accepting every source means that every state change the manager reports is forwarded to
        // clients.
        return true;
    }

    @Override
    public synchronized void onStateChanged(SoSource soSource) {
        SourceWrapper sourceWrapper = new SourceWrapper(soSource);
        int n = callbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                // One wrapper is shared by all clients; a RemoteException from one client is
                // logged and the loop moves on to the rest.
                callbacks.getBroadcastItem(i).onSourceStateChanged(sourceWrapper);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Must pair with beginBroadcast, or the next broadcast fails.
        callbacks.finishBroadcast();
    }

    public final class LibraryManagerBinder extends ILibraryManager.Stub {

        LibraryManagerService getService() {
            return LibraryManagerService.this;
        }
    }
}
