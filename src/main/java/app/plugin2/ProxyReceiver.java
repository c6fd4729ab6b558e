/*
 * Broadcast receiver tied to a plugin proxy. When a broadcast arrives, it launches the intent
 * given at construction rather than the one received, then has the proxy unregister a receiver.
 */
package app.plugin2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import app.handler.MainHandler;

import org.velreren.pluginlibrary.component.InstrActivityProxy1;
import org.velreren.pluginlibrary.utils.l;

import plugin.runtime.PluginLauncher;

/**
 * Dispatches the stored intent on the main thread, then unregisters itself from the proxy.
 */
public final class ProxyReceiver extends BroadcastReceiver {
	public final Intent intent;
	public final InstrActivityProxy1 proxy;

	/**
	 * serviceClass and packageName are accepted but not stored; only the proxy and the intent to
	 * launch are kept.
	 */
	public ProxyReceiver(@NonNull InstrActivityProxy1 proxy, @SuppressWarnings("unused") String serviceClass, @SuppressWarnings("unused") String packageName, Intent intent) {
		this.proxy = proxy;
		this.intent = intent;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Off the main thread, this receiver and the same context and intent are wrapped in a
		// MainHandler.ReceiverTask and posted to the main handler.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			intent.getStringExtra("service_class");
			ArrayMap<Intent, Bundle> pendingServices = InstrActivityProxy1.J;
			final String pkg = l.a(context);
			// The stored intent is dispatched, not the broadcast's intent.
			PluginLauncher.dispatch(context, this.intent, pkg);
			proxy.unregisterReceiver(proxy.E);
			proxy.E = null;
		} else MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
	}
}
