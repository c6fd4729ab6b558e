/*
 * Supplies a new ConnectionInfoListener for each OkHttp call, with its connection and host
 * cleared. ClientBuilder adds this as the first factory in the composite.
 */
package net.garrobex;

import okhttp3.Call;
import okhttp3.EventListener;

import org.velreren.net.HttpManager;

import app.net.monitor.ConnectionInfoListener;

public final class EventListenerFactoryImpl implements EventListener.Factory {
	public final HttpManager.Config netListener;

	public EventListenerFactoryImpl(HttpManager.Config listener) {
		netListener = listener;
	}

	@Override
	public final EventListener create(Call call) {
		EventListener listener = new ConnectionInfoListener();

		// 初始化.
		((ConnectionInfoListener) listener).connection = null;
		((ConnectionInfoListener) listener).host = null;
		return listener;
	}

}
