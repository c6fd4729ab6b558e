/*
 * Hands an install request string to a remote app-store service over a bound interface. If the
 * service is already connected, install runs the request at once. Otherwise it parks the request
 * in pendingCallback and binds; onServiceConnected stores the interface and runs the parked
 * request once. Only one request can be parked, so a second install before the connection
 * completes replaces the first. A disconnect clears service, so the next install binds again.
 */
package com.iqiyi.webcontainer.vivoinstaller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import com.velreren.baselib.vivoinstaller.IServiceInterface;

import installer.PendingCallback;

import debug.DebugLog;

public class VivoInstallerV2 {

    /**
     * At most one request waiting for the bind to finish; cleared once it has run.
     */
    public PendingCallback pendingCallback;
    public IServiceInterface service;
    public final Context context;
    public final ServiceConnection connection = new ServiceConnection() {

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            IServiceInterface connected;
            if (iBinder == null) {
                connected = null;
            } else {
                // A local interface comes back only when the service lives in this process. The
                // instanceof check also rejects a different type registered under the same
                // descriptor.
                IInterface localInterface = iBinder.queryLocalInterface("com.bbk.appstore.openinterface.IServiceInterface");
                if (localInterface != null && localInterface instanceof IServiceInterface) {
                    connected = (IServiceInterface) localInterface;
                } else {
                    // remote binder: wrap it in a proxy
                    IServiceInterface.Stub.Proxy proxy = new IServiceInterface.Stub.Proxy();
                    connected = proxy;
                    proxy.mRemote = iBinder;
                }
            }
            service = connected;
            if (pendingCallback != null) {
                pendingCallback.run();
                // Cleared after running so a later reconnect does not replay the same request.
                pendingCallback = null;
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            service = null;
        }
    };

    public VivoInstallerV2(Context context) {
        this.context = context;
    }

    public void install(String str) {
        if (context == null) return;
        try {
            if (TextUtils.isEmpty(str)) return;
            if (service != null) {
                new PendingCallback(this, str).run();
            } else {
                pendingCallback = new PendingCallback(this, str);
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.bbk.appstore", "com.bbk.appstore.openinterface.OpenRemoteService"));

                // From API 34 the bind adds BIND_ALLOW_ACTIVITY_STARTS so the bound service may
                // start activities. Older levels pass flag 1, which is BIND_AUTO_CREATE.
                if (Build.VERSION.SDK_INT >= 34) {
                    context.bindService(
                            intent,
                            connection,
                            Context.BIND_AUTO_CREATE | Context.BIND_ALLOW_ACTIVITY_STARTS
                    );
                } else {
                    context.bindService(intent, connection, 1);
                }

            }
        } catch (SecurityException e) {
            // bindService throws SecurityException when binding is not permitted. It is only
            // logged, and the parked request stays in pendingCallback.
            DebugLog.errorException("VivoInstallerV2", e);
        }

    }
}
