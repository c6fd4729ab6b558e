/*
 * Keeps a service interface and a task that waits for it. Its ServiceConnection, which is the
 * object to hand to a bind call, turns the connected binder into an IServiceInterface and stores
 * it in service. It then runs any pendingTask once and clears it. Disconnection sets service back
 * to null, so callers must check service for null before use.
 */
package app.webview.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.velreren.baselib.vivoinstaller.IServiceInterface;

import passport.callback.ResultTask;

public final class VivoServiceConnector {
	public final String tag = VivoServiceConnector.class.getSimpleName();
	public IServiceInterface service;
	public ResultTask pendingTask;
	public final Context appContext;
	public final ServiceConnection connection;

	public VivoServiceConnector(Context context) {
		this.appContext = context.getApplicationContext();
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
				IServiceInterface serviceInterface;
				if (iBinder == null) {
					serviceInterface = null;
				} else {
					// A binder in the same process returns its local object for this descriptor.
					// Any other binder is wrapped in a Proxy that forwards to it.
					IInterface localInterface = iBinder.queryLocalInterface("com.bbk.appstore.openinterface.IServiceInterface");
					if (localInterface != null && localInterface instanceof IServiceInterface) {
						serviceInterface = (IServiceInterface) localInterface;
					} else {
						// wrap the remote binder in a proxy
						IServiceInterface.Stub.Proxy proxy = new IServiceInterface.Stub.Proxy();
						serviceInterface = proxy;
						proxy.mRemote = iBinder;
					}
				}
				service = serviceInterface;
				// The task runs only after service is assigned, so it can use it, and clearing it
				// afterwards keeps a reconnect from running it again.
				ResultTask task = pendingTask;
				if (task != null) {
					task.run();
					pendingTask = null;
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName componentName) {
				service = null;
			}
		};
	}
}
