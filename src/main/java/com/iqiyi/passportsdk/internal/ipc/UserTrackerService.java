/*
 * A bound service that lets other processes register callbacks over Binder and pushes user-change
 * events to them. Every binder returned from onBind adds to or removes from one shared callback
 * list. The tracker created in onCreate sends the old and new UserInfo to each registered
 * callback, and onDestroy stops it and releases the list.
 */
package com.iqiyi.passportsdk.internal.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.model.UserInfo;

import app.zaldaza.ExceptionUtils2;

import org.velreren.video.module.event.passport.UserTracker;

public class UserTrackerService extends Service {
    /**
     * RemoteCallbackList matches callbacks by binder identity and drops entries whose hosting
     * process dies.
     */
    public final RemoteCallbackList<IUserTrackerCb> callbacks = new RemoteCallbackList<>();
    public UserTracker tracker;

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        return new IUserTracker.Stub() {
            @Override
            public final void unregister(IUserTrackerCb cb) throws RemoteException {
                callbacks.unregister(cb);
            }

            @Override
            public final void register(IUserTrackerCb cb) throws RemoteException {
                callbacks.register(cb);
            }
        };
    }

    @Override
    public final void onCreate() {
        this.tracker = new UserTracker() {
            @Override
            public final void onCurrentUserChanged(UserInfo lastStatus, UserInfo currentStatus) {
                // beginBroadcast and finishBroadcast must come in pairs. A callback that throws
                // RemoteException is reported, and the loop still notifies the rest.
                int count = callbacks.beginBroadcast();
                for (int i = 0; i < count; i++) {
                    try {
                        callbacks.getBroadcastItem(i).onUserInfoChanged(lastStatus, currentStatus);
                    } catch (RemoteException e) {
                        ExceptionUtils2.reportException(e);
                    }
                }
                callbacks.finishBroadcast();
            }

        };
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        // This relies on onCreate having set tracker. Calling kill unregisters every callback and
        // makes later register calls fail.
        tracker.stopTracking();
        if (callbacks != null) {
            callbacks.kill();
        }
        super.onDestroy();
    }
}
