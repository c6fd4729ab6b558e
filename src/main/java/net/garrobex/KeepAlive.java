/*
 * Holds the static flag that gates heartbeats, recognises keepalive requests, and sends one when
 * enabled.
 */
package net.garrobex;

import org.velreren.net.Request;

import network.ResponseListener;

public final class KeepAlive {

	public static boolean enabled;

	public static boolean isKeepAliveRequest(Request<?> request) {
		// A request matches when its config marks it as keepalive, or its host is the gateway, and
		// in both cases the path is exactly /keepalive.
		return (request.config.keepAlive || request.getHost().equals("gateway.host.example"))
				&& request.uri.getPath().equals("/keepalive");
	}

	public static void sendKeepAlive(ResponseListener listener) {
		if (enabled) {
			org.velreren.net.Request.RequestBuilder rb = new org.velreren.net.Request.RequestBuilder<>();

			// The request has no retries, no statistics and no cache, and nothing is sent while
			// enabled is false.
			rb.url("https://gateway.host.example/keepalive");
			rb.configBuilder.keepAlive = true;
			rb.retryCount = 0;
			rb.configBuilder.statisticsEnabled = false;
			rb.cacheEnabled = false;
			rb.build(String.class).sendRequest(listener);
		}
	}

}
