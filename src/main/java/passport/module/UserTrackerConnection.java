/*
 * Connects a UserTrackerImpl to the user-tracker service. On connect it resolves the binder to an
 * IUserTracker, stores it in the tracker and registers the tracker's callback stub so user changes
 * arrive. On disconnect it clears the stored interface and stops tracking.
 */
package passport.module;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.common.Logger2;

import com.iqiyi.passportsdk.internal.ipc.IUserTracker;

public final class UserTrackerConnection implements ServiceConnection {
    public final UserTrackerImpl tracker;

    public UserTrackerConnection(UserTrackerImpl tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        int defaultFlags = IUserTracker.Stub.DEFAULT_CODE;
        IUserTracker iUserTracker = null;
        if (service != null) {
            // A binder from the same process returns its local object, which is used directly; a
            // remote binder is wrapped in a proxy that forwards calls through it.
            IInterface iInterface = service.queryLocalInterface("com.iqiyi.passportsdk.internal.ipc.IUserTracker");
            if ((iInterface != null) && (iInterface instanceof IUserTracker)) {
                iUserTracker = (IUserTracker) iInterface;
            } else {
                IUserTracker.Stub.IUserTrackerProxy proxy = new IUserTracker.Stub.IUserTrackerProxy();
                iUserTracker = proxy;
                proxy.remote = service;
            }
        }

        tracker.userTracker = iUserTracker;

        try {
            // A failed registration is only logged, and the stored interface is kept.
            iUserTracker.register(tracker.callback);
        } catch (RemoteException e) {
            Logger2.d("iUserTracker.startTracking:%s", e.getMessage());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Clearing the interface first makes stopTracking skip unregistering and only unbind.
        tracker.userTracker = null;
        tracker.stopTracking();
    }
}
