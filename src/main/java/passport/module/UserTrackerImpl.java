/*
 * Delivers current-user changes to a module listener. The main process listens for the
 * user-changed local broadcast, while other processes bind to UserTrackerService, where
 * UserTrackerConnection registers the callback stub. Both routes end in onCurrentUserChanged on
 * the main thread, which forwards to the listener set by setModuleUserTracker. Changes that arrive
 * before a listener is set are dropped. stopTracking undoes whichever route the process uses and
 * is guarded by the tracking flag.
 */
package passport.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.RestrictTo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.handler.MainHandler;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;

import com.iqiyi.passportsdk.internal.ipc.IUserTracker;
import com.iqiyi.passportsdk.internal.ipc.IUserTrackerCb;
import com.iqiyi.passportsdk.internal.ipc.UserTrackerService;
import com.iqiyi.passportsdk.model.UserInfo;

import java.lang.reflect.UndeclaredThrowableException;

import org.velreren.video.module.event.passport.UserTrackerFactory;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class UserTrackerImpl implements UserTrackerFactory.ISdkUserTracker {
    // Set by UserTrackerConnection on connect and cleared on disconnect; it stays null in the main
    // process.
    public IUserTracker userTracker;
    public UserChangeReceiver receiver;
    public LocalBroadcastManager localBroadcastManager;
    public UserTrackerConnection connection;
    // True from the end of the constructor, even if binding threw, until stopTracking runs; it
    // makes a repeated stopTracking a no-op.
    public boolean tracking = false;
    public UserTrackerFactory.IModuleUserTracker moduleUserTracker;
    // The binder callback registered with the remote tracker; each change is posted to the main
    // handler before it reaches onCurrentUserChanged.
    public final IUserTrackerCb.Stub callback = new IUserTrackerCb.Stub() {
        @Override public final void onUserInfoChanged(final UserInfo newUser, final UserInfo lastUser) throws RemoteException {
            PassportUtils.mainHandler.post(new Runnable() {
                @Override public final void run() {
                    onCurrentUserChanged(newUser, lastUser);
                }
            });
        }
    };

    public UserTrackerImpl() {
        if (tracking) {
            return;
        }

        // 1 基于LocalBroadcastManager通知
        if (PassportManager.isMainProcess()) {
            receiver = new UserChangeReceiver();
            localBroadcastManager = LocalBroadcastManager.getInstance(PassportManager.getAppContext());
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.iqiyi.passportsdk.ACTION_CURRENT_USER_CHANGED");
            localBroadcastManager.registerReceiver(receiver, filter);
        } else {
            // 2 基于aidl通知
            Intent intent = new Intent(PassportManager.getAppContext(), UserTrackerService.class);
            connection = new UserTrackerConnection(this);
            try {
                // Binding errors are reported or logged and not rethrown, so construction still
                // completes.
                PassportManager.getAppContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } catch (SecurityException e) {
                ExceptionUtils2.reportNamedException("UserTracker", e);
            } catch (IllegalStateException | UndeclaredThrowableException e) {
                ExceptionUtils2.reportNamedException("UserTracker", e);
            } catch (Exception e) {
                Logger2.d("iUserTracker.bindTracking:%s", e.getMessage());
            }
        }

        tracking = true;
    }

    public void onCurrentUserChanged(UserInfo newUser, UserInfo lastUser) {
        // Without a module listener the change is ignored.
        if (moduleUserTracker != null) {
            moduleUserTracker.onCurrentUserChanged_public(newUser, lastUser);
        }
    }

    @Override
    public final void setModuleUserTracker(UserTrackerFactory.IModuleUserTracker tracker) {
        moduleUserTracker = tracker;
    }

    @Override public final void stopTracking() {
        if (!tracking) {
            return;
        }

        if (PassportManager.isMainProcess()) {
            localBroadcastManager.unregisterReceiver(receiver);
        } else {
            // The callback is unregistered before unbinding; any exception is logged, and tracking
            // is cleared regardless.
            try {
                if (userTracker != null) {
                    userTracker.unregister(callback);
                }

                if (connection != null) {
                    PassportManager.getAppContext().unbindService(connection);
                }
            } catch (RemoteException e) {
                Logger2.d("iUserTracker.stopTracking:%s", e.getMessage());
            } catch (UndeclaredThrowableException e) {
                Logger2.d("iUserTracker.stopTracking:%s", e.getMessage());
            } catch (Exception e) {
                Logger2.d("iUserTracker.stopTracking:%s", e.getMessage());
            }
        }

        tracking = false;
    }

    public final class UserChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // A broadcast delivered on another thread is re-posted through
            // MainHandler.ReceiverTask, so this route reaches the listener on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
                return;
            }

            if ("com.iqiyi.passportsdk.ACTION_CURRENT_USER_CHANGED".equals(intent.getAction())) {
                // Either extra may be absent, which gives null for that user.
                UserInfo newUser = intent.getParcelableExtra("com.iqiyi.passportsdk.EXTRA_NEW_USER");
                UserInfo lastUser = intent.getParcelableExtra("com.iqiyi.passportsdk.EXTRA_LAST_USER");
                onCurrentUserChanged(newUser, lastUser);
            }
        }
    }
}
